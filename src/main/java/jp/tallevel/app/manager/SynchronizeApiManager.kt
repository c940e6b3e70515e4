/*
 * Triggers a server synchronize call for regular accounts, offered both with an optional callback
 * and through the no-argument synchronize of SynchronizeApiManagerInterface. When isAllowed fails,
 * the user is reported to SynchronizeHelper as not requiring sync and the API is not called.
 */
package jp.tallevel.app.manager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.tallevel.api.handler.kotlin.ApiResponseEmptyContentSimpleObserver
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.app.api.repository.SynchronizeApi
import jp.tallevel.core.Auth
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.manager.synchronize.SynchronizeApiManagerInterface
import jp.tallevel.core.manager.synchronize.SynchronizeHelper

object SynchronizeApiManager: SynchronizeApiManagerInterface, ApiReceiver {

    interface Callback {
        fun onSuccess()
        fun onFail(error: MGReError)
    }

    override var loading = false

    private lateinit var service: SynchronizeApi
    private fun getHelper() = SynchronizeHelper.get()

    fun synchronize(listener: Callback? = null) {
        // A call made while loading returns without notifying either the listener or the helper.
        if (loading) {
            return
        }
        if (!isAllowed()) {
            getHelper().notRequired()
            return
        }

        // The service is created again on each allowed call and stored in the lateinit field.
        service = ApiServiceFactory.createServiceFor(SynchronizeApi::class.java)

        val single = service.synchronize()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
        single.subscribe(object: ApiResponseEmptyContentSimpleObserver(this) {
            override fun onRequestComplete() {}
            override fun onRequestSuccess() {
                listener?.onSuccess()
            }

            override fun onRequestError(error: MGReError) {
                listener?.onFail(error)
            }
        })
    }

    /**
     * Link Delegate
     */
    override fun synchronize() {
        synchronize(null)
    }

    /**
     * 同期可能なユーザーか
     * @return　True: 同期可能_
     */
    override fun isAllowed(): Boolean {
        // Requires a guest-regular or provisional-regular auth type and, in addition, a regular
        // account.
        return (Auth.isGuestRegularType || Auth.isProvisionalRegularType) && AccountManager.isRegular()
    }
}
