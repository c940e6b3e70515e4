/*
 * Checks which registration page getSignUpIntent opens as settings change. Each step overrides
 * resource values through AppTestSupport.overrideSettings and then reads the URL extra from the
 * returned intent. The steps run in order inside one test, so each expectation follows the
 * override made just before it.
 */
package jp.tallevel.app.delegate

import jp.tallevel.app.R
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.testing.AppTestSupport
import jp.tallevel.webview.ui.MGReWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** ActivityLocatorDelegate.getSignUpIntent opens the FutureShop, face or default registration page. */
@RunWith(RobolectricTestRunner::class)
class ActivityLocatorDelegateTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Returns null when getSignUpIntent gives no intent. Otherwise it first asserts that the
     * intent targets MGReWebViewActivity and carries the requested title, and then returns its
     * key_url extra.
     */
    private fun signUpUrl(): String? {
        val intent = MGReBaseApplication.getInstance().activityLocator.getSignUpIntent("会員登録") ?: return null
        assertEquals(MGReWebViewActivity::class.java.name, intent.component!!.className)
        assertEquals("会員登録", intent.getStringExtra("key_title"))
        return intent.getStringExtra("key_url")
    }

    @Test
    fun signUpPageFollowsTheSettings() {
        // With no overrides, the plain registration_url is chosen.
        assertEquals(app.getString(R.string.registration_url), signUpUrl())

        // Turning on use_face alone switches to face_registration_url.
        AppTestSupport.overrideSettings(bools = mapOf(R.bool.use_face to true))
        assertEquals(app.getString(R.string.face_registration_url), signUpUrl())

        val futureShop = "http://127.0.0.1:18080/web/fs/register"
        // With both use_face and use_future_shop_sso on, the configured SSO URL wins over the face
        // page.
        AppTestSupport.overrideSettings(strings = mapOf(R.string.future_shop_registration_url to futureShop),
            bools = mapOf(R.bool.use_face to true, R.bool.use_future_shop_sso to true))
        assertEquals(futureShop, signUpUrl())

        AppTestSupport.overrideSettings(bools = mapOf(R.bool.use_future_shop_sso to true))
        // When this override turns on only use_future_shop_sso, the test expects no intent at all.
        assertNull(signUpUrl())
    }
}
