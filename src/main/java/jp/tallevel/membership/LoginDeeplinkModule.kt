/*
 * Handles links to the login host. When no one is logged in and the host matches, it starts the
 * walkthrough login screen from the listener's activity and reports the link as handled. Otherwise
 * it returns false. It gives no detail intents. get creates the instance on the first call under a
 * lock.
 */
package jp.tallevel.membership

import android.app.Activity
import android.content.Intent
import android.net.Uri
import jp.tallevel.app.R
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener

/**
 * ログインのディープリンク (アプリスキーム + ログインホスト). ログインしていなければウォークスルーのログインを開く
 */
class LoginDeeplinkModule : UriModelListener {
    companion object {
        private var instance: LoginDeeplinkModule? = null

        /**
         * Checks once without the lock and once inside it, so concurrent first calls create a
         * single instance.
         */
        fun get(): LoginDeeplinkModule = instance ?: synchronized(this) {
            instance ?: LoginDeeplinkModule().also { instance = it }
        }
    }

    /**
     * Joins the app scheme prefix with the login host string read from resources.
     */
    val targetUrlScheme: String
        get() = UrlSchemeUtil.getSchemeWithSlashes() + ResourceUtils.getString(targetUriId)

    /**
     * Read from activityLocator on every access.
     */
    val targetIntent: Intent
        get() = MGReBaseApplication.getInstance().activityLocator.walkThroughLoginIntent

    override fun onTargetUri(uriPageMoveListener: UriPageMoveListener?, hostName: String?, uri: Uri?): Boolean {
        // Logged-in users are never handled here; hostName must equal the login host string
        // exactly.
        if (!AccountManager.isLoggedIn() && ResourceUtils.getString(targetUriId) == hostName) {
            uriPageMoveListener?.activity?.startActivity(targetIntent)
            // Returns true even when the listener or its activity is null and nothing was started.
            return true
        }
        return false
    }

    override fun getTargetDetailIntent(activity: Activity?, hostName: String?, detailId: String?): Intent? {
        return null
    }

    override val targetUriId: Int = R.string.app_host_login
}
