/*
 * Maps each screen the shared modules ask for to an Intent from this app's own activities, so
 * those modules can navigate without depending on them. Most members simply forward to a factory
 * method on the target activity. The sign-up entry is the only one that picks a destination: it
 * chooses a registration URL from feature flags and opens it in the in-app web view. Account info
 * editing has no screen here and always yields null.
 */
package jp.tallevel.app.delegate

import android.content.Intent
import android.net.Uri
import jp.tallevel.ActivityLocator
import jp.tallevel.app.R
import jp.tallevel.app.account.connection.AccountConnectionActivity
import jp.tallevel.app.account.pointmerge.PointMergeActivity
import jp.tallevel.app.account.relogin.ReLoginActivity
import jp.tallevel.app.service.DeepLinkEntryPointActivity
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.app.ui.membership.restore.RestoreActivity
import jp.tallevel.app.web.login.WebLoginActivity
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.face.FaceUtils
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughActivity
import jp.tallevel.webview.ec.FutureShopUtils
import jp.tallevel.webview.ui.MGReWebViewActivity

object ActivityLocatorDelegate : ActivityLocator {

    /**
     * The starting screen and deepLinkEntryPointActivityIntent resolve to the same factory call,
     * so app launch goes through deep-link entry handling.
     */
    override val startingActivityIntent: Intent
        get() = DeepLinkEntryPointActivity.createIntent()

    /**
     * ウォークスルー画面
     *
     * @return Intent
     */
    override val walkThroughIntent: Intent
        get() = WalkThroughActivity.createIntent()

    /**
     * ウォークスルーログイン画面
     *
     * @return Intent
     */
    override val walkThroughLoginIntent: Intent
        get() = WalkThroughActivity.createLoginIntent()

    override val mainActivityIntent: Intent
        get() = MainActivity.createIntent()

    override val deepLinkEntryPointActivityIntent: Intent
        get() = DeepLinkEntryPointActivity.createIntent()

    /**
     * Both restore entries use the side-menu variant. The overload below passes a caller-supplied
     * title.
     */
    override val restoreActivityIntent: Intent
        get() = RestoreActivity.createIntentForSideMenu()

    override fun getRestoreActivityIntent(title: String): Intent {
        return RestoreActivity.createIntentForSideMenu(title)
    }

    override val accountConnectionIntent: Intent
        get() = AccountConnectionActivity.createIntent()

    override fun getAccountConnectionIntent(title: String?): Intent {
        return AccountConnectionActivity.createIntent(title)
    }

    override fun getReLoginIntent(title: String?): Intent {
        return ReLoginActivity.createIntent(title)
    }

    /**
     * FutureShop SSO takes precedence over Face, and Face over the default registration URL. With
     * both flags on, the FutureShop URI is used.
     */
    override fun getSignUpIntent(title: String): Intent? {

        val uri = if (FutureShopUtils.useFutureShopSso) {
            FutureShopUtils.futureShopRegistrationUri

        } else if (FaceUtils.useFace) {
            Uri.parse(ResourceUtils.getString(R.string.face_registration_url))

        } else {
            Uri.parse(ResourceUtils.getString(R.string.registration_url))
        }

        // uri can only be null in the FutureShop branch, because Uri.parse always returns a Uri
        // here. In that case no intent is returned and the caller gets null.
        return uri?.let {
            MGReWebViewActivity.createIntent(uri, title = title)
        }
    }

    override fun getWebLoginIntent(): Intent {
        return WebLoginActivity.createIntent()
    }

    override fun getPointMergeIntent(title: String?): Intent {
        return PointMergeActivity.createIntent(title)
    }

    /**
     * Always null, so callers must handle there being no edit screen.
     */
    override fun getAccountInfoEditIntent(title: String?): Intent? {
        return null
    }
}
