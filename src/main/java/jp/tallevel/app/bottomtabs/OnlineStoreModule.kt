/*
 * Defines the online store bottom tab, whose content is a custom web view fragment loaded from a
 * URL kept in string resources and tagged with a screen view category. A shared instance is
 * created lazily on first request. Incoming links are claimed by comparing their host name with a
 * string resource, and a match is forwarded to a page-move listener with the online store menu id.
 * Barcode handling matches the other tabs, and the cart, tab-move and custom-tabs members
 * explicitly take the TabModule defaults.
 */
package jp.tallevel.app.bottomtabs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.MenuItem

import jp.co.lanches.engagementanalytics.ScreenView
import jp.tallevel.app.MyApplication
import jp.tallevel.app.R
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.app.webviewtab.CustomMGReWebViewFragment
import jp.tallevel.core.TabModule
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.webview.ui.MGReWebViewFragment

class OnlineStoreModule : TabModule, UriModelListener {
    companion object {
        private var instance: OnlineStoreModule? = null

        /**
         * The first call creates the instance inside a lock on the companion object, and later
         * calls return the same instance without locking.
         */
        fun get() = instance ?: synchronized(this) {
            instance ?: OnlineStoreModule().also {
                instance = it
            }
        }

        /**
         * DEFAULT_URL and screenView are computed getters, so the resources are read again on
         * every access rather than cached.
         */
        val DEFAULT_URL
            get() = ResourceUtils.getString(R.string.bottom_menu_online_store_url)
        private val screenView
            get() = ScreenView(
                ResourceUtils.getString(R.string.ea_online_store_category))
    }

    /**
     * A new fragment is built on every read of this property, each time with the current URL and
     * screen view.
     */
    override val rootFragment: MGReWebViewFragment
        get() = CustomMGReWebViewFragment.newInstance(DEFAULT_URL, screenView)
    override val toolbarMenuId: Int? = R.menu.toolbar_menu

    override val bottomNavigationMenuId: Int = R.menu.bottom_menu_online_store

    /**
     * Intentionally does nothing when the tab refuses a move.
     */
    override fun notMoveTabEvent(activity: Activity) {
    }

    override fun onOptionsItemSelected(item: MenuItem, context: Context?): Boolean {
        when (item.itemId) {
            // バーコード
            R.id.toolbar_item_barcode -> MyApplication.instance.currentActivity.let {
                (it as? MainActivity)?.invokeBarcodeScanActivity() ?: return super.onOptionsItemSelected(item, context)
                return true
            }
        }
        return super.onOptionsItemSelected(item, context)
    }

    /**
     * This tab never supplies a detail intent, whatever host or id is passed.
     */
    override fun getTargetDetailIntent(activity: Activity?, hostName: String?, detailId: String?): Intent? {
        return null
    }

    override val targetUriId: Int = R.string.app_host_online_store

    override fun onTapCartIcon(context: Context?): Boolean {
        return super<TabModule>.onTapCartIcon(context)
    }

    override fun onTargetUri(uriPageMoveListener: UriPageMoveListener?, hostName: String?, uri: Uri?): Boolean {
        // The hostName must equal the resolved string of targetUriId exactly; any other host
        // returns false so other listeners can try it.
        if (ResourceUtils.getString(targetUriId) == hostName) {
            // If uri is null, the host argument is null and uri.toString() passes the text "null".
            uriPageMoveListener?.moveUriEvent(uri?.host, uri.toString(), R.id.menu_online_store, uri)
            return true
        }
        return false
    }

    /**
     * Returns true unconditionally.
     */
    override fun onAdvanceSelectTab(): Boolean = true

    override val isShowCartIcon: Boolean
        get() = super<TabModule>.isShowCartIcon

    override val isNotMoveTab: Boolean
        get() = super<TabModule>.isNotMoveTab

    override val chromeCustomTabsUri: Uri?
        get() = super<TabModule>.chromeCustomTabsUri
}
