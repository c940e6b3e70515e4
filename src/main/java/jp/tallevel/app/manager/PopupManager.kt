/*
 * Fetches the launch popup and gives at most one item to a PopupReceiver. While loading is set,
 * fetchPopup returns without calling the receiver. Otherwise the request runs on the IO scheduler
 * and the reply is handled on the main thread. On error the failure is only logged and no receiver
 * method is called, so the receiver hears nothing in that case either.
 */
package jp.tallevel.app.manager

import androidx.fragment.app.FragmentActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentSimpleObserver
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.PopupApi
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.datamodel.Popup

/**
 * 起動時のポップアップ (ニュース・お知らせ) を取得します.
 */
object PopupManager : ApiReceiver {
    override var loading = false

    /**
     * ニュースがあればニュースを、無ければお知らせを表示させる. 表示するものが無ければ onPopupNone.
     * 表示は receiver が応答時点の画面で行うので、activity は使わない.
     */
    @Suppress("UNUSED_PARAMETER")
    fun fetchPopup(receiver: PopupReceiver, activity: FragmentActivity?) {
        if (loading) {
            return
        }
        val service = ApiServiceFactory.createServiceFor(PopupApi::class.java)
        service.get()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : ApiResponseSingleContentSimpleObserver<Popup, ApiResponse<Popup>>(this) {
                override fun onRequestSuccess(content: Popup) {
                    val news = content.news
                    val information = content.information
                    when {
                        // The Boolean that onPopup returns is not used here.
                        news != null -> receiver.onPopup(news)
                        information != null -> receiver.onPopup(information)
                        else -> receiver.onPopupNone()
                    }
                }

                override fun onRequestError(error: MGReError) {
                    MGReLogger.w(error)
                }

                override fun onRequestComplete() {}
            })
    }
}
