/*
 * Sends one coupon-use request for a coupon id and user code, and hands the response to an
 * observer that takes no action on success, error or completion.
 */
package jp.tallevel.app.manager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.tallevel.api.handler.kotlin.ApiResponseEmptyContentSimpleObserver
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.app.api.repository.EcCouponApi
import jp.tallevel.core.error.MGReError

object EcCouponsApiManager: ApiReceiver {
    override var loading = false

    fun ecCouponUse(couponId: Long, code: String) {
        val service = ApiServiceFactory.createServiceFor(EcCouponApi::class.java)
        loading = false

        // The request runs on the IO scheduler and its result is delivered on the Android main
        // thread; putting subscribeOn after observeOn does not change where the call runs.
        val single = service.use(couponId, EcCouponApi.GetParameters(code))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
        single.subscribe(object: ApiResponseEmptyContentSimpleObserver(this) {
            override fun onRequestError(error: MGReError) { }
            override fun onRequestComplete() {}
            override fun onRequestSuccess() {}
        })
    }
}
