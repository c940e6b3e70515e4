/*
 * Sends this device's Firebase Messaging token to the devices API. register does nothing while
 * loading is set. Otherwise it reads the current token, builds the request parameters from it,
 * runs the call on the IO scheduler and observes it on the main thread. The success and completion
 * callbacks are empty and errors are only logged, so callers get no result and no retry happens.
 */
package jp.tallevel.app.manager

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
 * プッシュ通知のデバイストークンをサーバーに登録します.
 */
object DeviceRegisterManager : ApiReceiver {
    override var loading = false

    fun register() {
        if (loading) {
            return
        }
        val service = ApiServiceFactory.createServiceFor(DevicesApi::class.java)
        service.register(DevicesApi.Parameters(FirebaseMessagingUtil.getToken()))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : ApiResponseEmptyContentSimpleObserver(this) {
                override fun onRequestSuccess() {}

                override fun onRequestError(error: MGReError) {
                    MGReLogger.w(error)
                }

                override fun onRequestComplete() {}
            })
    }
}
