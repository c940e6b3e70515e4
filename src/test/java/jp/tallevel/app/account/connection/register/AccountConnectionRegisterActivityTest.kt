/*
 * Robolectric tests of the registration-complete screen, which register builds from an ID and
 * password and which logs in on start. waitForMain waits for it to finish and checks that the next
 * screen is MainActivity. One test posts the registration form to the stub server and follows the
 * register_complete link in its redirect. Others show that a wrong password or a lost account
 * write keeps the screen open and starts nothing. A further test shows that the auto_code setting
 * with SSO on authenticates once and saves the secret, and that a second registration changes
 * neither the account nor the secret.
 */
package jp.tallevel.app.account.connection.register

import android.net.Uri
import android.os.Looper
import jp.co.lanches.engagementanalytics.EngagementAnalytics
import jp.tallevel.app.R
import jp.tallevel.app.event.AccountStatusChangeEvent
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.sp.PrefsKeyCore
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.datamodel.Account
import jp.tallevel.testing.AppTestSupport
import jp.tallevel.testing.StubServerRule
import jp.tallevel.webview.datamodel.ec.FutureShopSecret
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** The registration page's register_complete link -> AccountConnectionRegisterActivity -> main. */
@RunWith(RobolectricTestRunner::class)
class AccountConnectionRegisterActivityTest {

    /**
     * Runs the stub server that answers the form post, the login and the device-token requests.
     */
    @get:Rule val stub = StubServerRule()
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = SharedPreferencesManager.getInstance()
    /**
     * Holds what loseWrites returns for the rest of the test.
     */
    private var lostWrites: Any? = null

    private fun register(id: String, password: String): AccountConnectionRegisterActivity =
        Robolectric.buildActivity(AccountConnectionRegisterActivity::class.java, AccountConnectionRegisterActivity.newIntent(id, password)).setup().get()

    /**
     * Waits until the screen finishes, then asserts that the next started activity is
     * MainActivity.
     */
    private fun waitForMain(activity: AccountConnectionRegisterActivity) {
        AppTestSupport.waitFor { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun linkOfTheRegistrationPageLogsInAndGoesToMain() {
        // the registration page's form (WebViewHookSchemeListenerTest follows its link into this screen)
        val form = URL(app.getString(R.string.registration_url)).openConnection() as HttpURLConnection
        // Redirects are not followed, so the register_complete link can be read from the Location
        // header.
        form.instanceFollowRedirects = false
        form.doOutput = true
        // Posts the form fields URL-encoded; the redirect link carries them back as the id and pw
        // query parameters.
        form.outputStream.use { it.write("id=jun%40example.com&password=jun12345".toByteArray()) }
        val link = Uri.parse(form.getHeaderField("Location"))
        assertEquals("register_complete", link.host)
        waitForMain(register(link.getQueryParameter("id")!!, link.getQueryParameter("pw")!!))
        // A registration login also sets the flag that shows the first brand list.
        assertTrue(AccountManager.isLoggedIn() && prefs.isFirstBrandListShow)
        // Exactly one login-success event, labelled as a new user's login.
        assertEquals(app.getString(R.string.ea_event_label_login_new_user), EngagementAnalytics.instance!!.events.single {
            it.action == app.getString(R.string.ea_event_action_login_succeed) }.label)
    }

    @Test
    fun wrongPasswordOrAFailedSaveStays() {
        val failed = app.getString(R.string.ea_event_action_login_failed)
        var activity = register("taro@example.com", "taro0000")
        AppTestSupport.waitFor { EngagementAnalytics.instance!!.events.any { it.action == failed } }
        // After the failed-login event, the screen stays open and no authorization is stored.
        assertFalse(AccountManager.isAuthorized() || activity.isFinishing)

        // Account writes are lost, so the server accepts the login but saving it fails.
        lostWrites = AppTestSupport.loseWrites(PrefsKeyCore.MGRE_PREFS_ACCOUNT)
        activity = register("taro@example.com", "taro1234")
        AppTestSupport.waitFor { EngagementAnalytics.instance!!.events.any { it.action == app.getString(R.string.ea_event_action_login_succeed) } }
        // Advances the main looper 600 ms after the success event, so any pending move to main
        // would have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertFalse(activity.isFinishing || AccountManager.isLoggedIn())
        assertEquals(0, stub.server.deviceTokens().size)
        // Nothing is started and no device token is registered when the save fails.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun futureShopAutoCodeAuthenticatesAndSavesTheSecret() {
        // Settings switch to the auto_code authentication type with SSO on.
        AppTestSupport.overrideSettings(strings = mapOf(R.string.authentication_type to "auto_code"),
            bools = mapOf(R.bool.use_future_shop_sso to true))
        var statusChanges = 0
        // Counts account status change events across both registrations.
        val subscription = RxEventBus.toFlowable(AccountStatusChangeEvent::class.java).subscribe { statusChanges++ }
        waitForMain(register("fs-member", "fs-pass"))
        assertEquals(Account.Status.REGULAR, prefs.getAccountStatus())
        // The registered ID and password are saved as the secret.
        assertEquals(FutureShopSecret("fs-member", "fs-pass"), prefs.getFutureShopSecret())

        // already authorized: no authenticate, the secret stays
        val account = prefs.account!!.id
        waitForMain(register("fs-other", "fs-pass2"))
        assertEquals(account, prefs.account!!.id)
        assertEquals(FutureShopSecret("fs-member", "fs-pass"), prefs.getFutureShopSecret())
        // Both registrations send a status change event, 2 in total, even though the second does
        // not authenticate.
        assertEquals(2, statusChanges)
        subscription.dispose()
    }
}
