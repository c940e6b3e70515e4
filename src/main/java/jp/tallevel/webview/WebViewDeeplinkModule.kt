/*
 * Handles app-scheme links whose host matches R.string.app_host_webview by opening
 * MGReWebViewActivity with the link's url query parameter; a shared instance is available through
 * get.
 */
package jp.tallevel.webview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import jp.tallevel.app.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.webview.ui.MGReWebViewActivity

/**
 * アプリのスキームのリンク（ホスト R.string.app_host_webview、url パラメータ）を WebView で開く
 */
class WebViewDeeplinkModule : UriModelListener {
    companion object {
        const val URL_KEY = "url"
        /**
         * Created on the first call to get.
         */
        private val instance: WebViewDeeplinkModule by lazy { WebViewDeeplinkModule() }

        fun get() = instance
    }

    override fun onTargetUri(uriPageMoveListener: UriPageMoveListener?, hostName: String?, uri: Uri?): Boolean {
        // A null or different host returns false without opening anything.
        if (ResourceUtils.getString(targetUriId) != hostName) {
            return false
        }
        // A matching link that has no url parameter is also declined.
        val url = uri?.getQueryParameter(URL_KEY) ?: return false
        uriPageMoveListener?.activity?.startActivity(MGReWebViewActivity.createIntent(url))
        return true
    }

    /**
     * This module does not handle detail lookups.
     */
    override fun getTargetDetailIntent(activity: Activity?, hostName: String?, detailId: String?): Intent? {
        return null
    }

    @get:StringRes
    override val targetUriId: Int
        get() = R.string.app_host_webview
}
