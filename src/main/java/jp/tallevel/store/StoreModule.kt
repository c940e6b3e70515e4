package jp.tallevel.store

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import jp.tallevel.app.R
import jp.tallevel.app.ui.PlainScreenFragment
import jp.tallevel.core.TabModule
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.webview.ui.MGReWebViewActivity

/**
 * 店舗 (下タブ)
 */
open class StoreModule : TabModule, UriModelListener {
    companion object {
        private val instance: StoreModule by lazy { StoreModule() }

        fun get() = instance
    }

    override val rootFragment: Fragment
        get() = PlainScreenFragment.newInstance(R.string.store_tab_title)

    override val toolbarMenuId: Int? = null

    override val bottomNavigationMenuId: Int = R.menu.bottom_menu_store

    override val targetUriId: Int = R.string.app_host_store

    override fun onTargetUri(uriPageMoveListener: UriPageMoveListener?, hostName: String?, uri: Uri?): Boolean {
        // 自分のホストならこのタブを選ぶ
        if (uri != null && ResourceUtils.getString(targetUriId) == hostName) {
            uriPageMoveListener?.moveUriEvent(hostName, uri.toString(), R.id.menu_store, uri)
            return true
        }
        return false
    }

    /**
     * 店舗の詳細ページ (アプリ内Webview)
     */
    override fun getTargetDetailIntent(activity: Activity?, hostName: String?, detailId: String?): Intent? {
        if (detailId == null || ResourceUtils.getString(targetUriId) != hostName) {
            return null
        }
        return MGReWebViewActivity.createIntent(Uri.parse(ResourceUtils.getString(R.string.store_detail_url, Uri.encode(detailId))))
    }
}
