/*
 * Relays messages from page JavaScript to the listener, posting each one through the WebView's
 * message queue so that the listener runs on the UI thread.
 */
package jp.tallevel.webview.ui.base

import android.webkit.JavascriptInterface
import android.webkit.WebView
import jp.tallevel.webview.MGReWebViewListener

/**
 * ページの JavaScript に "MGReWebviewInterface" として公開するインターフェース
 */
class MGReWebviewInterfaceImpl(
    private val listener: MGReWebViewListener,
    private val view: WebView
) {

    /**
     * JavaScript のスレッドから呼ばれるので、リスナーには UI スレッドで渡す
     */
    @JavascriptInterface
    fun postMessage(message: String) {
        view.post {
            listener.postMessage(message, view)
        }
    }
}
