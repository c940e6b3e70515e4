/*
 * Provides a static check that turns return links carrying a checkout session ID into a WebView
 * screen; the listener class itself overrides no hooks, so it keeps every default.
 */
package jp.tallevel.webview.ec

import android.content.Intent
import android.net.Uri
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.webview.MGReWebViewListener
import jp.tallevel.webview.ui.MGReWebViewActivity

class MGReAmazonPayWebViewListener : MGReWebViewListener {

    companion object {
        /** Amazon Pay の決済から戻る際に付くクエリパラメータ */
        private const val AMAZON_CHECKOUT_SESSION_ID_KEY = "amazonCheckoutSessionId"

        /**
         * Amazon Pay から戻るリンクなら WebView で開く
         *
         * @return 開いた場合 true
         */
        fun handleAmazonPayDeepLink(link: Uri): Boolean {
            // Only the presence of the parameter is checked; its value is not read.
            if (link.getQueryParameter(AMAZON_CHECKOUT_SESSION_ID_KEY) == null) {
                return false
            }
            // NEW_TASK is needed because the activity is started from the application context, not
            // from an activity.
            val intent = MGReWebViewActivity.createIntent(link).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            MGReBaseApplication.appContext.startActivity(intent)
            return true
        }
    }
}
