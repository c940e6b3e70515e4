package jp.tallevel.servicelocator

import jp.tallevel.webview.MGReWebViewListener

/**
 * アプリ内 WebView に追加するリスナー
 */
interface WebViewServiceLocator {

    /**
     * 既定の WebView に追加するリスナー
     */
    fun getAddOnDefaultMGReWebViewListeners(): List<MGReWebViewListener> = emptyList()

    /**
     * MGRe WebView に追加するリスナー
     */
    fun getAddOnMGReWebViewListeners(): List<MGReWebViewListener> = emptyList()
}
