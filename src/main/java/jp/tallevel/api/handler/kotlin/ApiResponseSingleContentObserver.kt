package jp.tallevel.api.handler.kotlin

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.MGReErrorUtil
import jp.tallevel.core.error.api.MGReAPIError

/**
 * content を返すAPI用の Observer. エラーは receiver.apiErrorReceiver に表示させる.
 */
abstract class ApiResponseSingleContentObserver<T, R : ApiResponse<T>>(private val receiver: ApiSingleReceiver) : SingleObserver<R> {

    /**
     * 通信エラー時のリトライ処理
     */
    abstract fun onRetryAction(): RetryAction

    abstract fun onRequestSuccess(content: T)

    /**
     * APIエラーはサーバーのメッセージをアラートで、通信エラーはリトライ付きのスナックバーで表示する.
     */
    open fun onRequestError(error: MGReError) {
        val message = MGReErrorUtil.getErrorMessage(error)
        if (error is MGReAPIError) {
            receiver.apiErrorReceiver.showAlert(message)
        } else {
            receiver.apiErrorReceiver.showSnackbar(message, onRetryAction())
        }
    }

    override fun onSubscribe(d: Disposable) {
        receiver.loading = true
    }

    override fun onSuccess(response: R) {
        receiver.loading = false
        val content = response.content
        if (content != null) {
            onRequestSuccess(content)
        } else {
            onRequestError(emptyContentError())
        }
    }

    override fun onError(e: Throwable) {
        receiver.loading = false
        onRequestError(e.toMGReError())
    }
}
