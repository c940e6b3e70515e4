/*
 * Picks the text to show for an error. Only MGReAPIError messages are used, so any other MGReError
 * falls back to the general message.
 */
package jp.tallevel.core.error

import jp.tallevel.app.R
import jp.tallevel.core.error.api.MGReAPIError
import jp.tallevel.core.toolkit.str.ResourceUtils

object MGReErrorUtil {
    /**
     * 表示用メッセージ. サーバーのメッセージが無ければ汎用エラー文言.
     */
    fun getErrorMessage(error: MGReError): String {
        val message = (error as? MGReAPIError)?.message
        return if (message.isNullOrEmpty()) ResourceUtils.getString(R.string.error_general) else message
    }
}
