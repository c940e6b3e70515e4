/*
 * Requests SSO tokens for a URL path and saves the returned SSO entries to shared preferences,
 * merged with stored entries for domains the response does not cover. ssoToken calls onSkip while
 * the loading flag is set. On success it saves the entries and then calls onSuccess. An
 * unsubscribed-user error goes to onLogout instead of onFail. Unlike the EC token merge, cookies
 * here are kept as received, with no expiry filtering.
 */
package jp.tallevel.app.manager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentSimpleObserver
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.api.error.MurasakiAPIErrorCase
import jp.tallevel.app.api.error.UNSUBSCRIBED_USER_KEY
import jp.tallevel.app.api.repository.SsoTokensApi
import jp.tallevel.app.datamodel.SsoToken
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.api.MGReAPIError
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.webview.datamodel.MGReSso

object SsoTokensApiManager: ApiReceiver {

    interface Callback {
        fun onSkip()
        fun onFail(error: MGReError)
        fun onSuccess(ssoToken: SsoToken)
        fun onLogout()
    }

    override var loading = false

    fun ssoToken(urlPath: String, listener: Callback? = null) {
        if (loading) {
            return listener?.onSkip() ?: Unit
        }

        val service = ApiServiceFactory.createServiceFor(SsoTokensApi::class.java)

        // Runs on the IO scheduler and delivers its results on the main thread.
        val single = service.get(urlPath)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
        single.subscribe(object: ApiResponseSingleContentSimpleObserver<SsoToken, ApiResponse<SsoToken>>(this) {
            override fun onRequestComplete() { }
            override fun onRequestSuccess(content: SsoToken) {
                // Store ssoSettings
                SharedPreferencesManager.getInstance().ssoSettings = convertSaveSsoList(
                    content.sso.map { it.toMGReSso() }
                )

                listener?.onSuccess(content)
            }

            override fun onRequestError(error: MGReError) {
                if (error is MGReAPIError && error.id == MurasakiAPIErrorCase.UNSUBSCRIBED_USER_KEY) {
                    listener?.onLogout()
                } else {
                    listener?.onFail(error)
                }
            }
        })
    }

    /**
     * Cookie 情報の補完
     */
    private fun convertSaveSsoList(contentMGReSsoList: List<MGReSso>): List<MGReSso> {
        // New entries come first, and stored entries follow only for domains missing from the
        // response. So a stored domain A is replaced whenever the response includes A, even if A's
        // new cookie list is empty.
        val cookies = mutableListOf<MGReSso>()
        cookies.addAll(contentMGReSsoList)

        val ssoSettings = SharedPreferencesManager.getInstance().ssoSettings
        // 現状のSSO設定が残っているなら取得
        if (ssoSettings != null && ssoSettings.isNotEmpty()) {
            val applySsoDomains = contentMGReSsoList.map { it.domain }
            for (sso in ssoSettings) {
                // 付与無しのドメインなら前回の設定値でリストに追加
                if (!applySsoDomains.contains(sso.domain)) {
                    cookies.add(sso)
                }
            }
        }
        return cookies
    }
}
