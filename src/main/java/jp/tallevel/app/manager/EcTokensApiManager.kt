/*
 * Fetches an EC token with the stored login credentials and keeps the single sign-on settings from
 * the response in shared preferences. ecToken calls the API only when login info is stored, no
 * request is loading and the stored password-success flag is true. On success it drops expired
 * cookies, merges the result with the previously saved SSO entries and marks the password as
 * successful before calling onSuccess. A login-failure error clears that flag and calls
 * onShowLogin, so later calls skip until the flag becomes true again; other errors go to onFail.
 */
package jp.tallevel.app.manager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentSimpleObserver
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.api.error.LOGIN_FAILED_KEY
import jp.tallevel.app.api.error.MurasakiAPIErrorCase
import jp.tallevel.app.api.repository.EcTokensApi
import jp.tallevel.app.datamodel.EcToken
import jp.tallevel.app.sp.getEcPasswordSuccess
import jp.tallevel.app.sp.getLoginInfo
import jp.tallevel.app.sp.setEcPasswordSuccess
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.api.MGReAPIError
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.webview.datamodel.MGReCookie
import jp.tallevel.webview.datamodel.MGReSso

object EcTokensApiManager: ApiReceiver {

    interface Callback {
        fun onSkip(loading: Boolean)
        fun onFail(error: MGReError)
        fun onSuccess(ecToken: EcToken)
        fun onShowLogin()
    }

    override var loading = false

    fun ecToken(listener: Callback? = null) {
        // Without saved login info the call ends at onSkip, and with no listener it simply returns
        // Unit.
        val loginInfo = SharedPreferencesManager.getInstance().getLoginInfo() ?: return listener?.onSkip(loading) ?: Unit
        val isSuccess = SharedPreferencesManager.getInstance().getEcPasswordSuccess()
        // onSkip gets the loading flag, which is false when the skip comes from missing login info
        // or a false password-success flag.
        if (loading || !isSuccess) {
            return listener?.onSkip(loading) ?: Unit
        }

        val service = ApiServiceFactory.createServiceFor(EcTokensApi::class.java)

        val single = service.get(loginInfo.loginId, loginInfo.loginPassword)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
        single.subscribe(object: ApiResponseSingleContentSimpleObserver<EcToken, ApiResponse<EcToken>>(this) {
            override fun onRequestComplete() { }
            override fun onRequestSuccess(content: EcToken) {
                // Store ssoSettings
                SharedPreferencesManager.getInstance().ssoSettings = convertSaveSsoList(
                    content.sso.map { it.toMGReSso() }
                )
                // 認証成功の登録
                SharedPreferencesManager.getInstance().setEcPasswordSuccess(true)

                listener?.onSuccess(content)
            }

            override fun onRequestError(error: MGReError) {
                if (error is MGReAPIError && error.id == MurasakiAPIErrorCase.LOGIN_FAILED_KEY) {
                    // 認証失敗の登録
                    SharedPreferencesManager.getInstance().setEcPasswordSuccess(false)
                    // ログイン画面を開く
                    listener?.onShowLogin()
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
        // Builds the list to save: each new SSO entry with its expired cookies removed, then every
        // stored entry whose domain is absent from the new response. For example, new domains A
        // and B with stored A and C give A and B from the response plus C as stored.
        val cookies = mutableListOf<MGReSso>()
        for (applySso in contentMGReSsoList) {
            val convertCookies = mutableListOf<MGReCookie>()
            // 期限切れを除くcookies
            applySso.cookies.forEach { cookie ->
                val expireTime = runCatching {
                    SimpleDateFormat("E, d MMM yyyy HH:mm:ss z", Locale.ENGLISH)
                        .parse(cookie.expires)
                }.getOrNull()
                // A cookie is kept when its expiry cannot be parsed with the English date pattern
                // or is not earlier than now; only a parsed past expiry drops it.
                if (expireTime == null || expireTime.time >= Calendar.getInstance().timeInMillis) {
                    convertCookies.add(cookie)
                }
            }

            // 削除する項目を含まないドメインのみリストに追加
            val sso = MGReSso(applySso.domain, applySso.queryParameters, applySso.headers, convertCookies)
            cookies.add(sso)
        }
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
