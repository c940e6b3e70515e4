/*
 * Robolectric tests of the account connection screen against a stub server. open builds the
 * activity and advances the main looper by 600 ms so that its start-up work has run, and logIn
 * fills the ID and password fields, presses register and advances again. Tests cover a successful
 * login that goes to main, fields preset from the saved login or a linked ID, the alerts for blank
 * input, a wrong password or a lost authorization write, and the help links that each open a web
 * page. alert reads the message of the latest dialog.
 */
package jp.tallevel.app.account.connection

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import jp.co.lanches.engagementanalytics.EngagementAnalytics
import jp.tallevel.app.R
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.toolkit.sp.PrefsKeyCore
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.datamodel.Authorization
import jp.tallevel.testing.AppTestSupport
import jp.tallevel.testing.StubServerRule
import jp.tallevel.webview.ui.MGReWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The account connection screen: login, preset fields, its pages; success -> main or RESULT_OK. */
@RunWith(RobolectricTestRunner::class)
class AccountConnectionActivityTest {

    /**
     * Runs the stub API server that answers the login and device-token requests.
     */
    @get:Rule val stub = StubServerRule()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Holds what loseWrites returns for the rest of the test.
     */
    private var lostWrites: Any? = null

    /**
     * Advances the main looper clock by 600 ms, running everything due within that time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    private fun open(intent: Intent): AccountConnectionActivity =
        Robolectric.buildActivity(AccountConnectionActivity::class.java, intent).setup().get().also { idle() }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.logIn(id: String, password: String) {
        findViewById<EditText>(R.id.idEditText).setText(id)
        findViewById<EditText>(R.id.passwordEditText).setText(password)
        findViewById<View>(R.id.registerButton).performClick()
        idle()
    }

    private fun alert() = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()

    @Test
    fun authorizedCallerLogsInAndGoesToMain() {
        // A provisional authorization is stored before the screen is opened through the app's
        // activity locator.
        SharedPreferencesManager.getInstance().authorization = Authorization("seed-token-provisional")
        val activity = open(MGReBaseApplication.getInstance().activityLocator.accountConnectionIntent)
        assertEquals(app.getString(R.string.account_connection_page_title), activity.binding.toolbar.title.toString())
        activity.logIn("hanako@example.com", "hanako5678")
        AppTestSupport.waitFor { activity.isFinishing }
        val main = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // Main is started with CLEAR_TASK and NEW_TASK and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, main.flags)
        assertEquals("U10020002", SharedPreferencesManager.getInstance().userCode)
        // A successful login registers exactly one device token with the server.
        assertEquals(1, stub.server.deviceTokens().size)
    }

    @Test
    fun savedLoginIsPresetAndALinkedIdWins() {
        AppTestSupport.logIn()
        var activity = open(AccountConnectionActivity.createIntent())
        // With a saved login, both fields are filled from it.
        assertEquals(listOf("taro@example.com", "taro1234"), listOf(activity.text(R.id.idEditText), activity.text(R.id.passwordEditText)))
        activity = open(AccountConnectionActivity.createCustomIntent("hanako@example.com"))
        // A linked ID replaces the saved ID while the saved password stays.
        assertEquals(listOf("hanako@example.com", "taro1234"), listOf(activity.text(R.id.idEditText), activity.text(R.id.passwordEditText)))
    }

    @Test
    fun blankFieldsWrongPasswordAndAFailedSaveShowAlerts() {
        val activity = open(AccountConnectionActivity.createIntent())
        activity.logIn("", " ")
        // Blank input is refused before any request, with the prompt to enter both fields.
        assertEquals("IDとパスワードを入力してください", alert())

        activity.logIn("taro@example.com", "wrong")
        val failed = app.getString(R.string.ea_event_action_login_failed)
        // Waits for the failed-login analytics event and then idles, so the alert has been shown
        // before it is read.
        AppTestSupport.waitFor { EngagementAnalytics.instance!!.events.any { it.action == failed } }
        idle()
        assertEquals("IDまたはパスワードが正しくありません。", alert())

        // Authorization writes are lost, so the login succeeds at the server but saving it fails.
        lostWrites = AppTestSupport.loseWrites(PrefsKeyCore.MGRE_PREFS_AUTHORIZATION)
        activity.logIn("taro@example.com", "taro1234")
        AppTestSupport.waitFor { alert() == app.getString(R.string.error_general) }
        assertFalse(activity.isFinishing)
        assertNotEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The failed save leaves the screen open, sets no OK result and registers no device token.
        assertEquals(0, stub.server.deviceTokens().size)
    }

    @Test
    fun linksOpenTheirPages() {
        val activity = open(AccountConnectionActivity.createIntent())
        // Each link is paired with its URL resource, and clicking it must open the web view screen
        // with that URL.
        for ((id, url) in listOf(R.id.passwordRemainder to R.string.account_connection_password_reminder_url,
                R.id.newAccount to R.string.registration_url, R.id.loginQA to R.string.account_connection_login_qa_url,
                R.id.login_help_button to R.string.help_url)) {
            activity.findViewById<View>(id).performClick()
            val page = shadowOf(app).nextStartedActivity
            assertEquals(MGReWebViewActivity::class.java.name, page.component!!.className)
            assertEquals(app.getString(url), page.getStringExtra("key_url"))
        }
    }
}
