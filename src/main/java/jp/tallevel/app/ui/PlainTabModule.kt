/*
 * Bottom tab whose screen is a PlainScreenFragment with the given title, and which claims incoming
 * URIs for its own host: when the host name equals the string behind targetUriId, it asks the
 * page-move listener to switch to menuItemId.
 */
package jp.tallevel.app.ui

import android.net.Uri
import androidx.fragment.app.Fragment
import jp.tallevel.core.TabModule
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.webview.WebViewDetailModule

/**
 * タイトルだけの画面を出す下タブ. 自分のホストのURIでこのタブを選び、詳細はアプリ内Webviewで開く
 */
open class PlainTabModule(
    private val titleId: Int,
    override val bottomNavigationMenuId: Int,
    private val menuItemId: Int,
    targetUriId: Int,
    detailUrlId: Int
) : WebViewDetailModule(targetUriId, detailUrlId), TabModule {

    /**
     * Each read builds a new fragment instance.
     */
    override val rootFragment: Fragment
        get() = PlainScreenFragment.newInstance(titleId)

    override val toolbarMenuId: Int? = null

    override fun onTargetUri(uriPageMoveListener: UriPageMoveListener?, hostName: String?, uri: Uri?): Boolean {
        // 自分のホストならこのタブを選ぶ
        if (uri != null && ResourceUtils.getString(targetUriId) == hostName) {
            // Returns true even when no listener is given, so the URI still counts as handled.
            uriPageMoveListener?.moveUriEvent(hostName, uri.toString(), menuItemId, uri)
            return true
        }
        return false
    }
}
