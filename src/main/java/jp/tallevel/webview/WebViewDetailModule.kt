/*
 * Opens detail pages in MGReWebViewActivity for one configured host; targetUriId names the host
 * string, and detailUrlId names the format that receives the detail ID.
 */
package jp.tallevel.webview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.webview.ui.MGReWebViewActivity

/**
 * 詳細ページをアプリ内Webviewで開く機能モジュール. 詳細のURLは detailUrlId の書式に詳細IDを入れたもの
 */
open class WebViewDetailModule(
    override val targetUriId: Int,
    private val detailUrlId: Int
) : UriModelListener {

    /**
     * タブを持たないため、詳細(getTargetDetailIntent)でのみ開く
     */
    override fun onTargetUri(uriPageMoveListener: UriPageMoveListener?, hostName: String?, uri: Uri?): Boolean {
        return false
    }

    /**
     * 自分のホストの詳細ページ (アプリ内Webview)
     */
    override fun getTargetDetailIntent(activity: Activity?, hostName: String?, detailId: String?): Intent? {
        // A missing detail ID or a different host gives null.
        if (detailId == null || ResourceUtils.getString(targetUriId) != hostName) {
            return null
        }
        // The ID is URI-encoded before formatting, so "a/b" is inserted as "a%2Fb".
        return MGReWebViewActivity.createIntent(Uri.parse(ResourceUtils.getString(detailUrlId, Uri.encode(detailId))))
    }
}
