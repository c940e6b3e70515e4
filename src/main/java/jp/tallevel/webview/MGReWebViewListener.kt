/*
 * Hooks that MGReWebViewFragment offers to each registered listener in a fixed order. For hooks
 * returning Unit, every listener is called. The default bodies do nothing and return false, so a
 * listener overrides only the hooks it needs.
 */
package jp.tallevel.webview

import android.net.http.SslError
import android.os.Message
import android.webkit.HttpAuthHandler
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebView
import jp.tallevel.app.event.CustomEvent
import jp.tallevel.webview.datamodel.MGReSso
import jp.tallevel.webview.datamodel.MGReWebViewBasicAuth

/**
 * MGReWebViewFragment の WebView の処理に割り込むリスナー
 *
 * Boolean を返すものは true で処理済み（後続のリスナーと既定の処理は行わない）
 */
interface MGReWebViewListener {

    /** Basic 認証を求められた際に使う認証情報 */
    val basicAuthList: List<MGReWebViewBasicAuth>
        get() = emptyList()

    /** 画面のナビゲーション（画面の起動時に指定がない場合） */
    val navigationType: MGReWebViewNavigationType
        get() = MGReWebViewNavigationType.NAVIGATION_BACK

    /** 最初の URL を読み込む際に適用する SSO 設定 */
    val ssoList: List<MGReSso>
        get() = emptyList()

    /**
     * The fragment ignores the result except to stop asking later listeners.
     */
    fun onCloseWindow(view: WebView?): Boolean = false

    /**
     * Returned to WebChromeClient.onCreateWindow; a listener that returns true must send the new
     * WebView through message, as that API requires.
     */
    fun onCreateNewWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, message: Message?): Boolean = false

    /** アプリのスキームの URL */
    fun onHookWebViewScheme(view: WebView, url: String): Boolean = false

    /**
     * Returning true means the listener must confirm or cancel result; false leaves the default
     * alert in place.
     */
    fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean = false

    /**
     * Not called for URLs with the app's scheme; those go to onHookWebViewScheme.
     */
    fun onOverrideUriLoading(view: WebView?, url: String?): Boolean = false

    /**
     * Every listener is called, whatever the others do.
     */
    fun onPageStarted(view: WebView?, url: String?) {
    }

    fun onReceivedError(view: WebView?, url: String?, error: WebResourceError?) {
    }

    /**
     * Returning true skips the basicAuthList lookup, so the listener must proceed with or cancel
     * handler itself.
     */
    fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?): Boolean = false

    /**
     * If every listener returns false, the default WebViewClient handling applies.
     */
    fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?): Boolean = false

    /** true: このリスナーがページを読み込む（最初の URL は読み込まれない） */
    fun onWebViewInitialize(view: WebView, url: String): Boolean = false

    /**
     * Receives each CustomEvent posted on RxEventBus while the fragment's view exists.
     */
    fun onCustomEventReceived(view: WebView?, event: CustomEvent): Boolean = false

    /**
     * Not called when the WebView reports a null URL.
     */
    fun onPageFinished(view: WebView, url: String) {
    }

    /** true: このリスナーが再読み込みする */
    fun onReload(view: WebView?, url: String): Boolean = false

    /** ページの JavaScript から MGReWebviewInterface.postMessage で届いたメッセージ */
    fun postMessage(message: String, view: WebView?): Boolean = false
}
