/*
 * Turns a Single of an empty API response into three callbacks, keeping the receiver's loading
 * flag true from subscription until the result arrives. The response value is ignored, a failure
 * is converted with toMGReError, and onRequestComplete follows either outcome.
 */
package jp.tallevel.api.handler.kotlin

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.error.MGReError

/**
 * content の無いAPI用の Observer.
 */
abstract class ApiResponseEmptyContentSimpleObserver(private val receiver: ApiReceiver) : SingleObserver<ApiResponse<Unit>> {

    abstract fun onRequestSuccess()

    abstract fun onRequestError(error: MGReError)

    abstract fun onRequestComplete()

    override fun onSubscribe(d: Disposable) {
        receiver.loading = true
    }

    override fun onSuccess(response: ApiResponse<Unit>) {
        receiver.loading = false
        onRequestSuccess()
        onRequestComplete()
    }

    override fun onError(e: Throwable) {
        receiver.loading = false
        onRequestError(e.toMGReError())
        onRequestComplete()
    }
}
