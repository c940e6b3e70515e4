/*
 * Controls an app WebView: on first load and on reload it decides whether to fetch an SSO token or
 * an EC token before showing the page, and it adds or removes the JS bridge depending on whether
 * the page is on the tenant domain. An EC token fetch reports success by posting a CustomEvent
 * holding EcUpdateForWebView to RxEventBus, and onCustomEventReceived picks it up to inject
 * cookies and load the page with the stored SSO settings. baseUrl is set in onWebViewInitialize
 * and read by updateJavascriptInterface and onReload, so initialization has to run before those.
 * It also fills the login form on the EC error page and closes the activity on one postMessage
 * payload.
 */
package jp.tallevel.app.web

import android.net.Uri
import android.net.http.SslError
import android.os.Message
import android.webkit.HttpAuthHandler
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import jp.tallevel.app.MyApplication
import jp.tallevel.app.R
import jp.tallevel.app.account.connection.AccountConnectionActivity
import jp.tallevel.app.datamodel.EcToken
import jp.tallevel.app.datamodel.SsoToken
import jp.tallevel.app.event.CustomEvent
import jp.tallevel.app.manager.EcTokensApiManager
import jp.tallevel.app.manager.SsoTokensApiManager
import jp.tallevel.app.sp.getLoginInfo
import jp.tallevel.app.sp.setEcTokenUpdateTime
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.webview.MGReSsoUtils
import jp.tallevel.webview.MGReWebViewListener
import jp.tallevel.webview.MGReWebViewNavigationType
import jp.tallevel.webview.MGReWebViewUtil
import jp.tallevel.webview.loadUrlWithSso
import jp.tallevel.webview.datamodel.MGReSso
import jp.tallevel.webview.datamodel.MGReWebViewBasicAuth
import jp.tallevel.webview.ui.base.MGReWebviewInterfaceImpl
import org.json.JSONObject

class MurasakiWebViewListener: MGReWebViewListener {

    companion object {
        /**
         * onCustomEventReceived compares event.obj to this value, and on a match it checks the EC
         * token again for the page currently shown.
         */
        const val customEventKey = "returnToForegroundEventForWebView"
        /**
         * postMessage acts only when "name" equals this value and the "content" JSON has
         * "action_info" equal to the close-and-refresh value below.
         */
        private const val POST_MESSAGE_NAME_SURFBOARD_RENTAL = "murasakiPark"
        private const val POST_MESSAGE_KEY_NAME = "name"
        private const val POST_MESSAGE_KEY_CONTENT = "content"
        private const val POST_MESSAGE_KEY_CONTENT_ACTION_INFO = "action_info"
        private const val POST_MESSAGE_CONTENT_CLOSE_WEBVIEW_AND_REFRESH_ACCOUNT = "close_webview_and_refresh_account"
    }

    /**
     * The first URL given to onWebViewInitialize, kept for the life of this listener and used to
     * decide bridge handling and reload SSO.
     */
    private var baseUrl = ""

    private val mgreDomain: String
        get() = ResourceUtils.getString(R.string.mgre_tenant_domain) // Mgre（自社ドメイン）に対してSSOのJavascriptを差し込むため

    /**
     * These overrides and the similar ones below only forward to the interface defaults.
     */
    override val basicAuthList: List<MGReWebViewBasicAuth>
        get() = super.basicAuthList

    override val navigationType: MGReWebViewNavigationType
        get() = super.navigationType

    override val ssoList: List<MGReSso>
        get() = super.ssoList

    override fun onCloseWindow(view: WebView?): Boolean {
        return super.onCloseWindow(view)
    }

    override fun onCreateNewWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        message: Message?
    ): Boolean {
        return super.onCreateNewWindow(view, isDialog, isUserGesture, message)
    }

    override fun onHookWebViewScheme(view: WebView, url: String): Boolean {
        return super.onHookWebViewScheme(view, url)
    }

    override fun onJsAlert(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean {
        return super.onJsAlert(view, url, message, result)
    }

    override fun onOverrideUriLoading(view: WebView?, url: String?): Boolean {
        // The bridge is brought in line with the destination URL before the default handler
        // decides the return value.
        updateJavascriptInterface(view, url)
        return super.onOverrideUriLoading(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?) {
        super.onPageStarted(view, url)
        updateJavascriptInterface(view, url)
    }

    // A WebView that began on the tenant's domain keeps the JS bridge only while its page is on that domain.
    private fun updateJavascriptInterface(view: WebView?, url: String?) {
        // Nothing changes unless the WebView started on the tenant domain, so a WebView opened on
        // another site never gets the bridge here, even after moving onto the tenant domain.
        if (view == null || !isMatchDomain(baseUrl)) return
        if (isMatchDomain(url)) {
            view.addJavascriptInterface(MGReWebviewInterfaceImpl(this, view), "MGReWebviewInterface")
        } else {
            view.removeJavascriptInterface("MGReWebviewInterface")
        }
    }

    override fun onReceivedError(
        view: WebView?,
        url: String?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, url, error)
    }

    override fun onReceivedHttpAuthRequest(
        view: WebView?,
        handler: HttpAuthHandler?,
        host: String?,
        realm: String?
    ): Boolean {
        return super.onReceivedHttpAuthRequest(view, handler, host, realm)
    }

    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?
    ): Boolean {
        return super.onReceivedSslError(view, handler, error)
    }

    // SSOの有効・無効を判定して処理を呼び分ける
    override fun onWebViewInitialize(view: WebView, url: String): Boolean {
        // Recorded first, because updateJavascriptInterface and onReload compare against this
        // starting URL later.
        baseUrl = url
        val uri = Uri.parse(url)
        val urlPathParam = SsoToken.getUrlPathParam(uri)
        // The bridge is attached up front only when the starting page is on the tenant domain.
        if (isMatchDomain(url)) {
            view.addJavascriptInterface(
                MGReWebviewInterfaceImpl(
                    this,
                    view,
                ), "MGReWebviewInterface"
            )
        }

        // The SSO-token branch wins over the EC branch when both could apply. Both helpers return
        // true right away and load the page later from their callbacks; false is returned when
        // neither case applies.
        return if (AccountManager.isLoggedIn() && SsoToken.isSsoTargetDomain(uri) && urlPathParam != null) {
            // SsoToken処理を行う
            callSsoToken(view, url, uri, urlPathParam)
        } else if (AccountManager.isLoggedIn() && EcToken.isSsoTargetDomain(uri) && noneOrExpiredEcToken()) {
            // EcToken処理を行う
            callEcSsoToken(view, url, uri)
        } else {
            // 何もしない
            false
        }
    }

    // SsoTokenを取得してSSOを実行する
    private fun callSsoToken(view: WebView, url: String, uri: Uri, uriPath: String) :Boolean {
        // The request is asynchronous, so no page loads until one of the callbacks below runs.
        SsoTokensApiManager.ssoToken(uriPath, object: SsoTokensApiManager.Callback {
            override fun onSuccess(ssoToken: SsoToken) {
                MGReLogger.d("SsoTokensApiManager onSuccess uri=$uri")
                // The first SSO entry's redirectUri is used when there is one, otherwise the
                // original URL; entries after the first only add SSO settings.
                val redirectUri = ssoToken.sso.firstOrNull()?.redirectUri?.toString() ?: url
                val ssoList = ssoToken.sso.map { it.toMGReSso() }
                // Every SSO entry is passed on, so settings for all returned domains apply to this
                // one load.
                view.loadUrlWithSso(redirectUri, ssoList)
            }

            override fun onFail(error: MGReError) {
                MGReLogger.w("SsoTokensApiManager onFail error=$error")
                // 何もしないためSSOなページを表示しようとする
                view.loadUrl(url)
            }

            override fun onSkip() {
                MGReLogger.w("SsoTokensApiManager onSkip")
                // 何もしないためSSOなページを表示しようとする
                view.loadUrl(url)
            }

            // Logout runs only when the view can be traced to an activity. The casts need the
            // application to be MyApplication and the activity to be a FragmentActivity.
            override fun onLogout() {
                val activity = MGReViewUtils.getActivity(view)
                if (activity != null) {
                    val app = activity.application as MyApplication
                    app.logout(activity as FragmentActivity)
                }
            }
        })
        return true
    }

    // EcTokenを取得してSSOを実行する
    private fun callEcSsoToken(view: WebView, url: String, uri: Uri): Boolean {
        EcTokensApiManager.ecToken(object: EcTokensApiManager.Callback {
            override fun onSuccess(ecToken: EcToken) {
                MGReLogger.d("EcTokensApiManager onSuccess uri=$uri")
                // The update time is saved before the event is posted, and the page itself is
                // loaded later by onCustomEventReceived when that event arrives.
                SharedPreferencesManager.getInstance()
                    .setEcTokenUpdateTime(System.currentTimeMillis())
                // 認証成功のWebViewに遷移してから保持しているsettingsを使って当初の遷移先のSSOを実装する
                RxEventBus.post(CustomEvent(EcUpdateForWebView(url)))
            }

            override fun onFail(error: MGReError) {
                MGReLogger.w("EcTokensApiManager onFail error=$error")
                // EC認証失敗のWebViewに遷移する
                val errorUrl = ResourceUtils.getString(R.string.ec_sso_error_url)
                // On failure the page the user asked for is not loaded; the EC error page is shown
                // instead.
                view.loadUrl(errorUrl)
            }

            // When loading is true nothing is loaded here, and the WebView keeps its current
            // content.
            override fun onSkip(loading: Boolean) {
                MGReLogger.w("EcTokensApiManager onSkip")
                // EcTokenを取得しない場合SSOなページを表示しようとする
                if (!loading) {
                    view.loadUrl(url)
                }
            }

            override fun onShowLogin() {
                // EC認証失敗のWebViewに遷移する
                val errorUrl = ResourceUtils.getString(R.string.ec_sso_error_url)
                // The error page is loaded first, then the account connection screen opens on top,
                // but only if an activity can be found for the view.
                view.loadUrl(errorUrl)
                // EC会員情報を連携する
                val activity = MGReViewUtils.getActivity(view)
                activity?.startActivity(
                    AccountConnectionActivity.createIntent()
                )
            }
        })
        return true
    }
    // Customイベントを受け取った際の処理
    override fun onCustomEventReceived(view: WebView?, event: CustomEvent): Boolean {
        // Event that re-checks the token on return: the EC fetch starts only when the user is
        // logged in, the current page is on an EC target domain and the token is missing or
        // expired.
        if (event.obj != null && event.obj == customEventKey) { // Eventを受け取った場合の処理（戻ってきた際のEc-Token取得処理のイベント）
            val currentUrl = view?.url
            if (view != null && currentUrl != null) {
                val uri = Uri.parse(currentUrl)
                if (AccountManager.isLoggedIn()) {
                    if (EcToken.isSsoTargetDomain(uri) && noneOrExpiredEcToken()) {
                        callEcSsoToken(view, currentUrl, uri)
                        // true is returned only when a fetch was started; every other path falls
                        // through to the default handler.
                        return true
                    }
                }
            }
        } else if (event.obj != null && event.obj is EcUpdateForWebView) { // EcToken取得後、EC追従求客用サイトに遷移する場合の処理
            // Smart cast from the is-check above gives access to the destination URL saved by
            // callEcSsoToken.
            val url = event.obj.url
            if (view != null) {
                // If no SSO settings are stored, the event is still consumed (true) but no page is
                // loaded.
                val settings = SharedPreferencesManager.getInstance().ssoSettings
                if (settings != null) {
                    // EC認証成功URLに対してCookieをセットする
                    val ecUrl = ResourceUtils.getString(R.string.ec_sso_success_url)
                    // Cookies are put on the EC success URL separately only when the destination
                    // is on a different domain from it; the destination itself gets its settings
                    // through loadUrlWithSso.
                    if (!MGReWebViewUtil.isSameDomain(url, ecUrl)) {
                        val mgReInputSso = MGReSsoUtils.getMGReInputSso(
                            ecUrl,
                            settings
                        )
                        mgReInputSso?.let {
                            if (it.cookies.isNotEmpty()) {
                                MGReWebViewUtil.injectCookies(ecUrl, view, it.cookies)
                            }
                        }
                    }
                    view.loadUrlWithSso(url, settings)
                }
                return true
            }
        }
        return super.onCustomEventReceived(view, event)
    }

    // ec-tokenが無いもしくは期限切れを判定する
    private fun noneOrExpiredEcToken(): Boolean {
        // true means a fetch is needed. That holds when there are no settings at all or they are
        // empty, when no entry is for an EC target domain, or when the first such entry has no
        // cookies.
        val settings = SharedPreferencesManager.getInstance().ssoSettings
        if (settings == null || settings.isEmpty()) return true
        // The resource array is read again for each settings entry, and entries are matched by
        // exact domain string.
        val ssoList = settings.filter {
            ResourceUtils
                .getStringArray(R.array.ec_sso_target_domains)
                .contains(it.domain)
        }
        // Only the first matching entry is checked; cookies in later matching entries are ignored.
        if (ssoList.isEmpty() || ssoList.first().cookies.isEmpty()) return true

        ssoList.first().cookies.let { cookies ->
            run loop@ {
                if (cookies.isNotEmpty()) {
                    cookies.forEach {
                        // 期限切れの判定
                        val sdf = SimpleDateFormat("E, d MMM yyyy HH:mm:ss z", Locale.ENGLISH)
                        var expireDate:Date? = null
                        // A missing or unparseable expires value leaves expireDate null, and that
                        // cookie then counts as not expired.
                        runCatching {
                            expireDate = sdf.parse(it.expires ?: "")
                        }.onFailure { e ->
                            expireDate = null
                        }

                        // A cookie is expired only when its time is strictly before now.
                        val isExpired = expireDate != null && expireDate!!.time < Calendar.getInstance().timeInMillis
                        MGReLogger.d("expiredEcToken expireDate : $expireDate isExpired : $isExpired")
                        // A single expired cookie makes the whole token count as expired.
                        if (isExpired) {
                            return true
                        }
                    }
                    // Reached only when every cookie parsed as unexpired or had no readable
                    // expiry.
                    return false
                }
            }
        }
        return true
    }

    override fun onPageFinished(
        view: WebView,
        url: String
    ) {
        // The default handling runs first, and the form filling follows it.
        super.onPageFinished(view, url)

        // EC認証失敗のWebViewのID,PWを埋め込む
        if (url == ResourceUtils.getString(R.string.ec_sso_error_url)) {
            // The URL must equal the error URL string exactly; with no saved login info, nothing
            // is filled in.
            SharedPreferencesManager.getInstance().getLoginInfo()?.let {
                // 値はJSの文字列リテラルとしてエスケープして埋め込む
                view.evaluateJavascript(
                    "document.getElementById('LOGINID').value = ${JSONObject.quote(it.loginId)};",
                    null
                )
                view.evaluateJavascript(
                    "document.getElementById('PASSWORD').value = ${JSONObject.quote(it.loginPassword)};",
                    null
                )
            }
        }
    }

    // Reloadを受け取った際に、SSOを有効にしてWebViewを再表示する為の処理
    override fun onReload(view: WebView?, url: String): Boolean {
        // The path parameter comes from the reloaded URL, but the SSO-domain check uses baseUrl,
        // so a reload triggers SSO only for WebViews that started on an SSO target domain. EC
        // tokens are not checked here, and a null view gives false.
        val uri = Uri.parse(url)
        val urlPathParam = SsoToken.getUrlPathParam(uri)
        if (AccountManager.isLoggedIn()) {
            val baseUri = Uri.parse(baseUrl)
            if (SsoToken.isSsoTargetDomain(baseUri) && urlPathParam != null) {
                view?.let {
                    return callSsoToken(it, url, uri, urlPathParam)
                }
            }
        }
        return false
    }

    // WebViewの Web Messaging API を利用した外部連携
    override fun postMessage(message: String, view: WebView?): Boolean {
        // The whole message is logged as received.
        MGReLogger.d("postMessage: $message")
        val name = getJsonValue(message, POST_MESSAGE_KEY_NAME)
        val content = getJsonValue(message, POST_MESSAGE_KEY_CONTENT)
        // content is itself parsed as JSON, e.g.
        // {"name":"murasakiPark","content":"{\"action_info\":\"close_webview_and_refresh_account\"}"}
        // matches; any other shape, or JSON that fails to parse, does nothing.
        if (name == POST_MESSAGE_NAME_SURFBOARD_RENTAL
            && content != null
            && getJsonValue(content, POST_MESSAGE_KEY_CONTENT_ACTION_INFO) == POST_MESSAGE_CONTENT_CLOSE_WEBVIEW_AND_REFRESH_ACCOUNT
        ) {
            // WebViewを閉じる
            val activity = MGReViewUtils.getActivity(view)
            activity?.finish()
        }
        // false is returned in every case, including after the activity has been finished.
        return false
    }

    /**
     * Returns null when the text is not a JSON object or the key is missing, and logs the
     * exception.
     */
    private fun getJsonValue(json: String, key: String): String? {
        return try {
            val jsonObject = JSONObject(json)
            jsonObject.getString(key)
        } catch (e: Exception) {
            MGReLogger.d(e)
            null
        }
    }

    /**
     * Carries the original destination URL from a successful EC fetch to onCustomEventReceived
     * through RxEventBus.
     */
    data class EcUpdateForWebView(val url: String)

    private fun isMatchDomain(url: String?): Boolean {
        /**
         * A null URL never matches, so the bridge is removed for a null navigation URL when the
         * WebView started on the tenant domain.
         */
        if (url == null) {
            return false
        }
        return MGReWebViewUtil.isSameDomain(url, mgreDomain)
    }
}
