/*
 * Defines the membership tab. Its root fragment is MembershipFragment, and it has no toolbar menu.
 * For a link whose host matches, it asks the listener to select the membership menu item and show
 * the link. get creates the instance on the first call under a lock.
 */
package jp.tallevel.membership

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import jp.tallevel.app.R
import jp.tallevel.core.TabModule
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.membership.ui.kotlin.MembershipFragment

/**
 * 会員証タブ. アプリスキームの会員証ホストのリンクでこのタブを選択する
 */
open class MembershipModule : TabModule, UriModelListener {
    companion object {
        private var instance: MembershipModule? = null

        /**
         * Checks once without the lock and once inside it, so concurrent first calls create a
         * single instance.
         */
        fun get(): MembershipModule = instance ?: synchronized(this) {
            instance ?: MembershipModule().also { instance = it }
        }
    }

    /**
     * Each read builds a new MembershipFragment.
     */
    override val rootFragment: Fragment
        get() = MembershipFragment()

    override val toolbarMenuId: Int? = null

    override val bottomNavigationMenuId: Int = R.menu.bottom_menu_membership

    override val targetUriId: Int = R.string.app_host_membership

    override fun onTargetUri(uriPageMoveListener: UriPageMoveListener?, hostName: String?, uri: Uri?): Boolean {
        // Needs a listener, a URI and an exact match of hostName with the membership host; if any
        // of these is missing or different, it returns false.
        if (uriPageMoveListener != null && uri != null && ResourceUtils.getString(targetUriId) == hostName) {
            // Passes uri.host rather than hostName, and the whole URI string as the URL, and
            // selects R.id.menu_membership.
            uriPageMoveListener.moveUriEvent(uri.host, uri.toString(), R.id.menu_membership, uri)
            return true
        }
        return false
    }

    /**
     * This module has no detail screens, so it always returns null.
     */
    override fun getTargetDetailIntent(activity: Activity?, hostName: String?, detailId: String?): Intent? {
        return null
    }
}
