/*
 * Fetches the app configurations and keeps them in SharedPreferencesManager, where isBrandEnable
 * reads them later. update returns at once while loading is set. Otherwise it calls the API on the
 * IO scheduler and handles the reply on the main thread, passing this object to the observer. A
 * successful reply overwrites the stored value. An error is only logged, so any earlier stored
 * value stays in place and prefetchIfNeeded will try again next time only if nothing was ever
 * stored.
 */
package jp.tallevel.app.manager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentSimpleObserver
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.AppConfigurationsApi
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.datamodel.AppConfigurations

/**
 * アプリ設定を取得して保存します.
 */
object AppConfigurationsManager : ApiReceiver {
    override var loading = false

    /**
     * 保存されたアプリ設定が無いときだけ取得する
     */
    fun prefetchIfNeeded() {
        if (SharedPreferencesManager.getInstance().appConfigurations == null) {
            update()
        }
    }

    fun update() {
        if (loading) {
            return
        }
        val service = ApiServiceFactory.createServiceFor(AppConfigurationsApi::class.java)
        service.get()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : ApiResponseSingleContentSimpleObserver<AppConfigurations, ApiResponse<AppConfigurations>>(this) {
                override fun onRequestSuccess(content: AppConfigurations) {
                    SharedPreferencesManager.getInstance().appConfigurations = content
                }

                override fun onRequestError(error: MGReError) {
                    MGReLogger.w(error)
                }

                override fun onRequestComplete() {}
            })
    }

    /**
     * When no configurations are stored, or brandEnable is null, this yields false.
     */
    fun isBrandEnable(): Boolean = SharedPreferencesManager.getInstance().appConfigurations?.brandEnable ?: false
}
