/*
 * Hosts a WebView built in code and routes its client callbacks to the listeners from the
 * application's webViewLocator, default listeners first. The initial load runs in onViewCreated:
 * every listener gets onWebViewInitialize, and only if none of them loads the page does the
 * fragment load the URL with the combined SSO settings. Boolean hooks stop at the first listener
 * that returns true, while notification hooks reach all listeners. The WebView and the event
 * subscription live from onCreateView to onDestroyView; outside that span, reload and goBack do
 * nothing.
 */
package jp.tallevel.webview.ui

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.HttpAuthHandler
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import jp.co.lanches.engagementanalytics.ScreenView
import jp.tallevel.app.event.CustomEvent
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.webview.MGReWebViewListener
import jp.tallevel.webview.MGReWebViewNavigationType
import jp.tallevel.webview.loadUrlWithSso

/**
 * WebView の画面
 *
 * WebView の各処理を WebViewServiceLocator のリスナーに順に渡す
 */
open class MGReWebViewFragment : Fragment() {

    companion object {
        private const val KEY_URL = "key_url"
        private const val KEY_SCREEN_VIEW = "key_screen_view"
        private const val KEY_NAVIGATION_TYPE = "key_navigation_type"

        fun newInstance(
            url: String,
            screenView: ScreenView? = null,
            navigationType: MGReWebViewNavigationType? = null
        ): MGReWebViewFragment {
            return MGReWebViewFragment().apply {
                arguments = createArguments(url, screenView, navigationType)
            }
        }

        /**
         * Builds the arguments that the url, screenView and navigationType properties read back.
         */
        fun createArguments(
            url: String,
            screenView: ScreenView? = null,
            navigationType: MGReWebViewNavigationType? = null
        ): Bundle {
            return Bundle().apply {
                putString(KEY_URL, url)
                putParcelable(KEY_SCREEN_VIEW, screenView)
                putSerializable(KEY_NAVIGATION_TYPE, navigationType)
            }
        }
    }

    /**
     * Read from arguments on each access; a missing value gives an empty string.
     */
    private val url: String
        get() = arguments?.getString(KEY_URL).orEmpty()

    private val screenView: ScreenView?
        get() = arguments?.getParcelable(KEY_SCREEN_VIEW)

    /**
     * 指定がなければ最初のリスナーのもの
     */
    val navigationType: MGReWebViewNavigationType
        get() = arguments?.getSerializable(KEY_NAVIGATION_TYPE) as? MGReWebViewNavigationType
            ?: listeners.firstOrNull()?.navigationType
            ?: MGReWebViewNavigationType.NAVIGATION_BACK

    /**
     * 既定のリスナーとアプリが追加するリスナー（この順に呼ぶ）
     */
    private val listeners: List<MGReWebViewListener> by lazy {
        // Resolved on first use and kept for the fragment's lifetime; this order is the call order
        // in every method below.
        val locator = MGReBaseApplication.getInstance().webViewLocator
        // Because the interface supplies a default navigationType, the NAVIGATION_BACK fallback in
        // navigationType applies only when this list is empty.
        locator.getAddOnDefaultMGReWebViewListeners() + locator.getAddOnMGReWebViewListeners()
    }

    /**
     * Null outside the view lifecycle; only this class assigns it.
     */
    var webView: WebView? = null
        private set

    /**
     * Holds the event-bus subscription made in onViewCreated.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Settings and clients are applied before the WebView is exposed through webView.
        return WebView(requireContext()).also {
            setupWebView(it)
            webView = it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The root view is the WebView created in onCreateView.
        val webView = view as WebView
        // Each event goes to the listeners in order until one returns true.
        RxEventBus.toFlowable(CustomEvent::class.java)
            .subscribe { event -> listeners.any { it.onCustomEventReceived(webView, event) } }
            .addTo(disposables)

        // 全リスナーを初期化し、どのリスナーも読み込まなければ URL を読み込む
        val loadedByListener = listeners.map { it.onWebViewInitialize(webView, url) }.contains(true)
        // loadedByListener is built with map rather than any, so every listener is initialized
        // even after one of them returns true.
        if (!loadedByListener) {
            // SSO lists are joined in listener order, so when two settings match the same domain,
            // the earlier listener's setting wins.
            webView.loadUrlWithSso(url, listeners.flatMap { it.ssoList })
        }
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, not only on the first display.
        screenView?.let { MGReBaseApplication.getGAManagerInterface().trackingScreen(it) }
    }

    override fun onDestroyView() {
        // Disposing the subscription first keeps events from reaching a destroyed WebView; clear
        // leaves the container usable if the view is created again.
        disposables.clear()
        webView?.destroy()
        // Cleared so that reload and goBack return early until a new view exists.
        webView = null
        super.onDestroyView()
    }

    /**
     * 再読み込み（リスナーが処理しなければ WebView の再読み込み）
     */
    fun reload() {
        val webView = webView ?: return
        // Before any page has loaded, webView.url can be null, so the argument url is offered
        // instead.
        val currentUrl = webView.url ?: url
        // The first listener that returns true takes over, and later listeners are not asked.
        if (listeners.none { it.onReload(webView, currentUrl) }) {
            webView.reload()
        }
    }

    /**
     * ページを戻る
     *
     * @return 戻れた場合 true
     */
    fun goBack(): Boolean {
        val webView = webView ?: return false
        // False tells the activity there is no history to go back through.
        if (!webView.canGoBack()) {
            return false
        }
        webView.goBack()
        return true
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(webView: WebView) {
        // JavaScript and DOM storage are enabled for every page this fragment loads.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = Client()
        webView.webChromeClient = ChromeClient()
    }

    /**
     * Inner class, so each callback reads the fragment's listeners list.
     */
    private inner class Client : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            // アプリのスキームはリスナーに渡し、WebView では読み込まない
            if (request.url.scheme == UrlSchemeUtil.getScheme()) {
                // The result is ignored: the WebView never loads an app-scheme URL, even when no
                // listener handles it.
                listeners.any { it.onHookWebViewScheme(view, url) }
                return true
            }
            // False lets the WebView load the URL itself.
            return listeners.any { it.onOverrideUriLoading(view, url) }
        }

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // super runs first, then every listener is notified.
            listeners.forEach { it.onPageStarted(view, url) }
        }

        override fun onPageFinished(view: WebView, url: String?) {
            super.onPageFinished(view, url)
            // Listeners take a non-null URL, so a null URL notifies no listener.
            url ?: return
            listeners.forEach { it.onPageFinished(view, url) }
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            // This callback can also come from a subresource, so the URL passed on is the failed
            // request's URL, not necessarily the page's.
            listeners.forEach { it.onReceivedError(view, request.url.toString(), error) }
        }

        override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String?, realm: String?) {
            if (listeners.any { it.onReceivedHttpAuthRequest(view, handler, host, realm) }) {
                return
            }
            // リスナーの Basic 認証情報でホストが一致するもの
            val basicAuth = listeners.flatMap { it.basicAuthList }.firstOrNull { it.host == host }
            // The host match is exact and case-sensitive, unlike isSameDomain, and the first match
            // across the listeners in order is used.
            if (basicAuth != null) {
                handler.proceed(basicAuth.username, basicAuth.password)
            } else {
                // With no credentials, the default handling runs, which cancels the request.
                super.onReceivedHttpAuthRequest(view, handler, host, realm)
            }
        }

        @SuppressLint("WebViewClientOnReceivedSslError")
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError?) {
            if (listeners.none { it.onReceivedSslError(view, handler, error) }) {
                // The default handling cancels the load.
                super.onReceivedSslError(view, handler, error)
            }
        }
    }

    /**
     * Inner class, so each callback reads the fragment's listeners list.
     */
    private inner class ChromeClient : WebChromeClient() {

        override fun onCloseWindow(window: WebView?) {
            // WebChromeClient.onCloseWindow returns nothing, so a listener's result only decides
            // whether later listeners are asked.
            listeners.any { it.onCloseWindow(window) }
        }

        override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
            // False, returned when no listener takes the request, means no new window is created.
            return listeners.any { it.onCreateNewWindow(view, isDialog, isUserGesture, resultMsg) }
        }

        override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            // False lets the WebView show its default alert dialog.
            return listeners.any { it.onJsAlert(view, url, message, result) }
        }
    }
}
