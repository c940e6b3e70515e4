/*
 * Handles the registration-complete deep link and chooses where a finished registration leads.
 * onTargetUri accepts a matching host only while the user is not logged in, and then opens
 * AccountConnectionActivity with the link's userid parameter. getTargetIntent picks a destination
 * from the account state, using isWalkthroughLogin and isRegular. get returns one shared instance,
 * created on first use.
 */
package jp.tallevel.app.account

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import jp.tallevel.app.R
import jp.tallevel.app.account.connection.AccountConnectionActivity
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughActivity

class RegistrationCompleteModule : UriModelListener {
    companion object {
        const val USER_ID_KEY = "userid"
        private var instance: RegistrationCompleteModule? = null
        /**
         * The second null check inside synchronized stops two threads that both saw null from each
         * creating an instance.
         */
        fun get(): RegistrationCompleteModule = instance ?: synchronized(this) {
            instance ?: RegistrationCompleteModule()
                .also { instance = it }
        }
    }

    val targetUrlScheme: String
        get() = UrlSchemeUtil.getSchemeWithSlashes() + ResourceUtils.getString(targetUriId)

    override fun onTargetUri(uriPageMoveListener: UriPageMoveListener?, hostName: String?, uri: Uri?): Boolean {
        // While the user is logged in, a matching host still returns false, so the link is not
        // consumed here.
        if (!AccountManager.isLoggedIn() && ResourceUtils.getString(targetUriId) == hostName) {
            // userId is null when the parameter is absent, and it is passed on as null.
            val userId = uri?.getQueryParameter(USER_ID_KEY)
            uriPageMoveListener?.activity?.let {
                it.startActivity(AccountConnectionActivity.createCustomIntent(userId))
            }
            // True is returned even when there is no activity to start from.
            return true
        }
        return false
    }

    override fun getTargetDetailIntent(activity: Activity?, hostName: String?, detailId: String?): Intent? {
        return null
    }

    fun getTargetIntent(userId: String?): Intent {
        // The cases are checked in order: an unauthorized user goes to the walkthrough login, an
        // authorized regular user goes to the main screen, and any other authorized user goes to
        // account connection.
        return when {
            isWalkthroughLogin() -> WalkThroughActivity.createLoginIntent(userId)

            // userId is not used on this path.
            isRegular() -> MGReBaseApplication.getInstance().activityLocator.mainActivityIntent

            else -> AccountConnectionActivity.createCustomIntent(userId)
        }
    }

    fun isWalkthroughLogin() = !AccountManager.isAuthorized()

    fun isRegular() = AccountManager.isRegular()

    @get:StringRes
    override val targetUriId: Int
        get() = R.string.app_host_registration_complete
}
