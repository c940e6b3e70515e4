/*
 * Tests the walkthrough's start page, StartupStandardFragment, and its upside-down twin. startPage
 * builds WalkThroughActivity and taps next twice, letting 600 ms of main-looper time pass around
 * each tap, until the third fragment is the start page. The tests then drive its id/password
 * login, its start button under each authentication_type setting and its links. They check stored
 * preferences, started activities, alert texts, device tokens registered with the server and the
 * login analytics events. The events getter filters the recorded events anew on each read, so its
 * size grows as a flow goes on and the tests wait on it.
 */
package jp.tallevel.app.walkthrough.ui.startupselect

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import jp.co.lanches.engagementanalytics.EngagementAnalytics
import jp.co.lanches.engagementanalytics.Event
import jp.tallevel.app.R
import jp.tallevel.app.account.connection.AccountConnectionActivity
import jp.tallevel.app.sp.isLoginAfter
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.sp.PrefsKeyCore
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.Authorization
import jp.tallevel.testing.AppTestSupport
import jp.tallevel.testing.StubServerRule
import jp.tallevel.walkthrough.kotlin.WalkThroughSetting
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughActivity
import jp.tallevel.webview.ui.MGReWebViewActivity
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
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The start page of the walkthrough: start by the Auth type, id/password login and its pages. */
@RunWith(RobolectricTestRunner::class)
class StartupStandardFragmentTest {

    @get:Rule val stub = StubServerRule()
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = SharedPreferencesManager.getInstance()
    /** The login events sent (the app's other events left out). */
    private val events get() = EngagementAnalytics.instance!!.events
        .filter { it.category == app.getString(R.string.ea_event_category_login) }.map { it.action to it.label }
    /**
     * Holds what AppTestSupport.loseWrites returns; it is only stored here, never read.
     */
    private var lostWrites: Any? = null

    /**
     * idleFor moves the main looper's clock on by 600 ms, running tasks posted or delayed within
     * that time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    /** The walkthrough, moved on to its start page with the next button. */
    private fun startPage(): WalkThroughActivity {
        val activity = Robolectric.buildActivity(WalkThroughActivity::class.java, WalkThroughActivity.createIntent()).setup().get()
        // Each pass lets the current page settle before tapping next; the final idle lets the last
        // page change finish before the fragment check.
        repeat(2) {
            idle()
            activity.binding.nextButton.performClick()
        }
        idle()
        assertTrue(activity.supportFragmentManager.fragments[2] is StartupStandardFragment)
        return activity
    }

    /**
     * Fills both fields and taps the register button; the idle runs the local checks, while a
     * server reply may still come later.
     */
    private fun WalkThroughActivity.logIn(id: String, password: String) {
        findViewById<EditText>(R.id.idEditText).setText(id)
        findViewById<EditText>(R.id.passwordEditText).setText(password)
        findViewById<View>(R.id.registerButton).performClick()
        idle()
    }

    /**
     * Reads the message of the dialog shown most recently, so each call sees the alert from the
     * latest step.
     */
    private fun alert(): String = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()

    /**
     * With no label the pair's second value is null, which matches an event sent without a label.
     */
    private fun event(action: Int, label: Int? = null) = app.getString(action) to label?.let(app::getString)

    @Test
    fun loginSavesTheAccountAndGoesToMain() {
        val activity = startPage()
        activity.logIn("taro@example.com", "taro1234")
        AppTestSupport.waitFor { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals("U10010001", prefs.userCode)
        assertTrue(AccountManager.isLoggedIn() && prefs.isLoginAfter())
        // A successful login sends exactly two login events, in this order: the tap, then the
        // success labelled as an existing user.
        assertEquals(listOf(event(R.string.ea_event_action_tap_login),
            event(R.string.ea_event_action_login_succeed, R.string.ea_event_label_login_existing_user)), events)
    }

    @Test
    fun blankFieldsWrongPasswordAndAFailedSaveStayWithAnAlert() {
        val activity = startPage()
        // A single space counts as empty, so this gives the same alert as two empty fields.
        activity.logIn(" ", "")
        assertEquals("IDとパスワードを入力してください", alert())
        activity.logIn("", "taro1234")
        assertEquals("IDを入力してください", alert())
        activity.logIn("taro@example.com", "")
        assertEquals("パスワードを入力してください", alert())
        // Each blank attempt adds only its tap event, so three taps give 3 events.
        assertEquals(3, events.size)

        activity.logIn("taro@example.com", "taro9999")
        // The wrong password adds a tap and a failure, 3 + 2 = 5; the idle then lets the alert
        // appear.
        AppTestSupport.waitFor { events.size == 5 }
        idle()
        assertEquals("IDまたはパスワードが正しくありません。", alert())
        assertEquals(event(R.string.ea_event_action_login_failed), events.last())
        assertFalse(AccountManager.isAuthorized())

        // Writes to the account key are made to fail, so the next login gets past the server but
        // cannot be saved.
        lostWrites = AppTestSupport.loseWrites(PrefsKeyCore.MGRE_PREFS_ACCOUNT)
        activity.logIn("taro@example.com", "taro1234")
        // The right password adds two more events, 5 + 2 = 7, and the failed save ends in the
        // general error.
        AppTestSupport.waitFor { events.size == 7 }
        idle()
        assertEquals(app.getString(R.string.error_general), alert())
        assertFalse(prefs.isLoginAfter() || AccountManager.isLoggedIn())
        activity.findViewById<View>(R.id.start_button).performClick()
        // Six dialogs in all: the three blank-field alerts, the wrong-password alert, the failed
        // save and this one from the start button.
        AppTestSupport.waitFor { ShadowDialog.getShownDialogs().size == 6 }
        assertEquals(app.getString(R.string.error_general), alert())
        assertFalse(activity.isFinishing)
        // No device token reached the server and no activity was started by any of these failures.
        assertEquals(0, stub.server.deviceTokens().size)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun startRunsTheFlowOfTheAuthType() {
        // Clears the stored user, sets or clears the old-user authorization, sets the auth type
        // and taps start on a fresh start page. It waits until the screen finishes or a dialog
        // shows, then returns the stored account, which is null when none was saved.
        fun start(type: String, oldUser: String? = null): Account? {
            prefs.removeUserInfo()
            prefs.oldUserAuthorization = oldUser?.let { Authorization(it) }
            AppTestSupport.overrideSettings(strings = mapOf(R.string.authentication_type to type))
            val activity = startPage()
            activity.findViewById<View>(R.id.start_button).performClick()
            AppTestSupport.waitFor { activity.isFinishing || ShadowDialog.getLatestDialog()?.isShowing == true }
            return prefs.account
        }
        assertEquals(Account.Status.PROVISIONAL, start("provisional_regular")!!.status)
        // With an old-user authorization the start gives account "1004", and the old authorization
        // is cleared afterwards.
        assertEquals("1004", start("provisional_regular", "seed-token-provisional")!!.id)
        assertNull(AccountManager.getOldUserAuthorization())
        assertEquals(Account.Status.GUEST, start("guest_regular")!!.status)
        assertEquals(Account.Status.REGULAR, start("auto_code")!!.status)
        // One device token for each of the four successful starts.
        assertEquals(4, stub.server.deviceTokens().size)
        // generateSequence takes intents off the queue until it returns null, so this counts every
        // MainActivity start so far: one for each success.
        assertEquals(4, generateSequence { shadowOf(app).nextStartedActivity }.count { it.component!!.className == MainActivity::class.java.name })

        assertNull(start("none"))
        assertEquals("会員連携方式の設定が正しくありません", alert())
        // The queue was emptied just above, so null means the "none" type started nothing.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun linksOpenTheirPages() {
        val activity = startPage()
        // Each link opens MGReWebViewActivity with its configured URL in the "key_url" extra.
        for ((id, url) in listOf(R.id.term_text to R.string.terms_url, R.id.passwordRemainder to R.string.account_connection_password_reminder_url,
                R.id.newAccount to R.string.registration_url, R.id.loginQA to R.string.account_connection_login_qa_url)) {
            activity.findViewById<View>(id).performClick()
            val page = shadowOf(app).nextStartedActivity
            assertEquals(MGReWebViewActivity::class.java.name, page.component!!.className)
            assertEquals(app.getString(url), page.getStringExtra("key_url"))
        }
        // Opening the registration link also records a sign-up event; contains relies on Event
        // equality, and the full event list is read here, not the login filter.
        assertTrue(EngagementAnalytics.instance!!.events.contains(Event(app.getString(R.string.ea_mgre_sign_up), app.getString(R.string.ea_general_action_open))))
    }

    @Test
    fun upsideDownTwinOpensLoginAndStartsWithTheSamePresenter() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, StartupStandardUpsideDownFragment.newInstance(WalkThroughSetting.startPageConfig)).commitNow()
        host.findViewById<View>(R.id.login_button).performClick()
        // The twin's login button opens the account connection screen instead of an inline form.
        assertEquals(AccountConnectionActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        host.findViewById<View>(R.id.start_button).performClick()
        // Start runs the same flow as the standard page: with no overridden type it registers a
        // device token and stores a provisional account.
        AppTestSupport.waitFor { stub.server.deviceTokens().isNotEmpty() }
        assertEquals(Account.Status.PROVISIONAL, prefs.getAccountStatus())
    }
}
