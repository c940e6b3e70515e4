/*
 * Splits a Single of an API response into success, error and complete callbacks, and leaves error
 * display to subclasses. The receiver's loading flag is true from subscription until the result,
 * and completion follows either outcome.
 */
package jp.tallevel.api.handler.kotlin

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.error.MGReError

/**
 * content を返すAPI用の Observer. エラー処理は呼び出し側で行う.
 */
abstract class ApiResponseSingleContentSimpleObserver<T, R : ApiResponse<T>>(private val receiver: ApiReceiver) : SingleObserver<R> {

    abstract fun onRequestSuccess(content: T)

    abstract fun onRequestError(error: MGReError)

    abstract fun onRequestComplete()

    override fun onSubscribe(d: Disposable) {
        receiver.loading = true
    }

    override fun onSuccess(response: R) {
        // Cleared first, so a callback that starts another request passes a loading check.
        receiver.loading = false
        val content = response.content
        // A success without content is turned into an error, so onRequestSuccess never receives
        // null.
        if (content != null) {
            onRequestSuccess(content)
        } else {
            onRequestError(emptyContentError())
        }
        onRequestComplete()
    }

    override fun onError(e: Throwable) {
        receiver.loading = false
        onRequestError(e.toMGReError())
        onRequestComplete()
    }
}
