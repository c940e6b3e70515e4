/*
 * Adds default error display on top of the content observer. MGReAPIError appears as an alert with
 * the text from MGReErrorUtil, every other error appears as a snackbar whose retry action the
 * subclass provides, and completion does nothing unless it is overridden.
 */
package jp.tallevel.api.handler.kotlin

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.MGReErrorUtil
import jp.tallevel.core.error.api.MGReAPIError

/**
 * content を返すAPI用の Observer. エラーは receiver.apiErrorReceiver に表示させる.
 */
abstract class ApiResponseSingleContentObserver<T, R : ApiResponse<T>>(private val receiver: ApiSingleReceiver) :
    ApiResponseSingleContentSimpleObserver<T, R>(receiver) {

    /**
     * 通信エラー時のリトライ処理
     */
    abstract fun onRetryAction(): RetryAction

    /**
     * APIエラーはサーバーのメッセージをアラートで、通信エラーはリトライ付きのスナックバーで表示する.
     */
    override fun onRequestError(error: MGReError) {
        val message = MGReErrorUtil.getErrorMessage(error)
        if (error is MGReAPIError) {
            receiver.apiErrorReceiver.showAlert(message)
        } else {
            // Also reached for the empty-content error, which is a plain MGReError, so a response
            // with null content offers a retry too.
            receiver.apiErrorReceiver.showSnackbar(message, onRetryAction())
        }
    }

    override fun onRequestComplete() {
    }
}
