/*
 * Lists how a screen reports API errors: simple, maintenance and restart alerts, a snackbar with
 * optional retry, and a force-update check.
 */
package jp.tallevel.core.ui

import jp.tallevel.core.RetryAction

/**
 * API エラーを利用者に知らせる側
 */
interface ApiErrorReceiver {
    fun showAlert(message: String)
    fun showMaintenanceAlert(message: String)
    fun showRestartApplicationAlert(message: String)
    fun showSnackbar(message: String, retry: RetryAction?)
    fun checkForceUpdate()
}
