/*
 * Sends the Firebase messaging token to the devices API, with the request on the io scheduler and
 * the callbacks on the Android main thread. A failure is only logged as a warning, and
 * onRequestComplete hands control back to the listener.
 */
package jp.tallevel.walkthrough.kotlin.manager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.tallevel.api.handler.kotlin.ApiResponseEmptyContentSimpleObserver
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.DevicesApi
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.FirebaseMessagingUtil

/**
 * プッシュ通知のデバイストークンをサーバーへ登録する。
 * 登録に失敗しても画面の流れは止めないので、成功・失敗どちらでも listener.onComplete() を呼ぶ。
 */
class RegisterDeviceTokenManager(private val listener: RegisterDeviceTokenListener) : ApiReceiver {

    interface RegisterDeviceTokenListener {
        fun onComplete()
    }

    /**
     * Starts false and is never set in this class; the observer gets this manager as its receiver.
     */
    override var loading = false

    fun registerDeviceToken() {
        // A new service is created for every registration call.
        val service = ApiServiceFactory.createServiceFor(DevicesApi::class.java)

        service.register(DevicesApi.Parameters(FirebaseMessagingUtil.getToken()))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : ApiResponseEmptyContentSimpleObserver(this) {
                override fun onRequestSuccess() {}

                override fun onRequestError(error: MGReError) {
                    MGReLogger.w(error)
                }

                // 成功・失敗どちらの後にも呼ばれる
                override fun onRequestComplete() {
                    listener.onComplete()
                }
            })
    }
}
