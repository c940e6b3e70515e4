/*
 * Keeps the cart item count in memory and posts each new value on RxEventBus as CartUpdatedEvent,
 * which MainActivity subscribes to. update returns early while loading is set or when no
 * authorization is stored. Otherwise the cart API runs on the IO scheduler and its results arrive
 * on the main thread. Success replaces count before posting it. Errors are only logged, so count
 * keeps its last value, which starts at 0.
 */
package jp.tallevel.app.service.cart

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentSimpleObserver
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.CartApi
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.datamodel.Cart

/**
 * カートの商品数を取得して保持し、CartUpdatedEvent で知らせます.
 */
object CartManager : ApiReceiver {

    data class CartUpdatedEvent(val count: Int)

    override var loading = false

    /**
     * Only the success callback in update writes this; other code can only read it.
     */
    var count = 0
        private set

    /**
     * 認証済みのときだけ取得する
     */
    fun update() {
        if (loading || SharedPreferencesManager.getInstance().authorization == null) {
            return
        }
        val service = ApiServiceFactory.createServiceFor(CartApi::class.java)
        service.get()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : ApiResponseSingleContentSimpleObserver<Cart, ApiResponse<Cart>>(this) {
                override fun onRequestSuccess(content: Cart) {
                    count = content.count
                    RxEventBus.post(CartUpdatedEvent(count))
                }

                override fun onRequestError(error: MGReError) {
                    MGReLogger.w(error)
                }

                override fun onRequestComplete() {}
            })
    }
}
