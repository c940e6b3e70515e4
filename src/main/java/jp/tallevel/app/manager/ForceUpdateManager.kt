/*
 * Asks the force-update API about BuildConfig.VERSION_CODE and reports the answer to a
 * ForceUpdateReceiver. The request runs on the IO scheduler and the callbacks arrive on the main
 * thread. A reply with required set goes to onForceUpdate together with the ForceUpdate content;
 * any other reply goes to onNoForceUpdate. A failed request is logged and then treated the same as
 * an update not being needed.
 */
package jp.tallevel.app.manager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentSimpleObserver
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.ForceUpdateApi
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.BuildConfig
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.datamodel.ForceUpdate

/**
 * このバージョンに強制アップデートが必要かをサーバーに問い合わせます.
 */
object ForceUpdateManager : ApiReceiver {
    override var loading = false

    /**
     * 必要なら onForceUpdate、不要または確認できなければ onNoForceUpdate
     */
    fun check(receiver: ForceUpdateReceiver) {
        // A call made while a request is already running returns here, and its receiver gets
        // neither callback.
        if (loading) {
            return
        }
        val service = ApiServiceFactory.createServiceFor(ForceUpdateApi::class.java)
        service.get(BuildConfig.VERSION_CODE)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : ApiResponseSingleContentSimpleObserver<ForceUpdate, ApiResponse<ForceUpdate>>(this) {
                override fun onRequestSuccess(content: ForceUpdate) {
                    if (content.required) {
                        receiver.onForceUpdate(content)
                    } else {
                        receiver.onNoForceUpdate()
                    }
                }

                override fun onRequestError(error: MGReError) {
                    MGReLogger.w(error)
                    receiver.onNoForceUpdate()
                }

                override fun onRequestComplete() {}
            })
    }
}
