/*
 * Supplies the extra listeners the web view module attaches. Default web views get only what the
 * parent provides. MGRe web views get the parent's listeners followed by this app's tenant,
 * Murasaki and scheme-hook listeners, plus a Face listener when Face is enabled.
 */
package jp.tallevel.app.delegate

import jp.tallevel.app.web.FaceWebViewListener
import jp.tallevel.app.web.MGReTenantWebViewListener
import jp.tallevel.app.web.MurasakiWebViewListener
import jp.tallevel.app.web.WebViewHookSchemeListener
import jp.tallevel.face.FaceUtils
import jp.tallevel.servicelocator.WebViewServiceLocator
import jp.tallevel.webview.MGReWebViewListener

object WebViewServiceLocatorDelegate : WebViewServiceLocator {

    /**
     * デフォルトの WebView リスナーを追加でセット
     */
    override fun getAddOnDefaultMGReWebViewListeners(): List<MGReWebViewListener> {
        // Returns the parent's list unchanged, so default web views gain no app-specific
        // listeners.
        return super.getAddOnDefaultMGReWebViewListeners()
    }

    /**
     * MGRe WebView の WebView リスナーを追加でセット
     */
    override fun getAddOnMGReWebViewListeners(): List<MGReWebViewListener> {
        // A new list is built on each call. The parent's listeners come first, then the app's in a
        // fixed order.
        return mutableListOf<MGReWebViewListener>().apply {
            addAll(super.getAddOnMGReWebViewListeners())
            add(MGReTenantWebViewListener())
            add(MurasakiWebViewListener())
            add(WebViewHookSchemeListener())
            // The Face listener is added only while FaceUtils.useFace is true.
            if (FaceUtils.useFace) {
                add(FaceWebViewListener())
            }
        }
    }
}
