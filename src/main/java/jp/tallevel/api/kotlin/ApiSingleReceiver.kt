package jp.tallevel.api.kotlin

import jp.tallevel.core.ui.ApiErrorReceiver

/**
 * エラー表示を apiErrorReceiver に任せる API通信の受け手.
 */
interface ApiSingleReceiver : ApiReceiver {
    val apiErrorReceiver: ApiErrorReceiver
}
