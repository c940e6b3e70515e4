/*
 * Robolectric tests of the logout that follows an invalid-token error. Setup seeds a logged-in
 * member and leaves traces that a logout should wipe: an EC token time, a password flag, a
 * messaging token, a cached file and a posted notification. The authorization is then swapped for
 * a withdrawn one. Each test opens a screen through dialogOf, waits for its non-cancelable error
 * dialog and presses one button through click. One test presses OK and checks that every trace is
 * gone and that the app restarts at the deep-link entry screen. The other presses cancel and
 * checks that every trace stays as seeded.
 */
package jp.tallevel.app

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import jp.co.lanches.engagementanalytics.EngagementAnalytics
import jp.tallevel.app.service.DeepLinkEntryPointActivity
import jp.tallevel.app.sp.getEcPasswordSuccess
import jp.tallevel.app.sp.getEcTokenUpdateTime
import jp.tallevel.app.sp.getLoginInfo
import jp.tallevel.app.sp.setEcPasswordSuccess
import jp.tallevel.app.sp.setEcTokenUpdateTime
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.net.FirebaseMessagingUtil
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.datamodel.Authorization
import jp.tallevel.testing.AppTestSupport
import jp.tallevel.testing.StubServerRule
import jp.tallevel.webview.ui.MGReWebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

/** MyApplication.logout, reached from unsubscribed-user errors (SSO token fetch, membership tab). */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {

    /**
     * Starts the stub API server around each test, so the screens' requests get canned answers.
     */
    @get:Rule val stub = StubServerRule()
    /**
     * Assigned only inside dialogOf, and tearDown reads it, so every test must open its screen
     * through dialogOf before it ends.
     */
    private lateinit var controller: ActivityController<out FragmentActivity>
    /**
     * These are getters, so each use looks the singleton or service up again instead of caching
     * it.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = SharedPreferencesManager.getInstance()
    private val notifications get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Before
    fun setUp() {
        AppTestSupport.logIn()
        // A non-zero value, so the logout test can see it reset to 0 and the cancel test can see
        // 123 kept.
        prefs.setEcTokenUpdateTime(123L)
        // Seeded false because a logout turns it true, so the two tests assert opposite values.
        prefs.setEcPasswordSuccess(false)
        // Fetches a messaging token now, so the tests can compare it with the token read after the
        // dialog.
        FirebaseMessagingUtil.getToken()
        // A cache file whose deletion, or survival, shows whether logout cleared the cache
        // directory.
        File(app.cacheDir, "page.html").writeText("cached")
        // One notification posted, so the notification count drops from 1 to 0 only if logout
        // cancels all of them.
        notifications.notify(1, Notification.Builder(app, "news").setSmallIcon(android.R.drawable.ic_dialog_info).build())
        prefs.authorization = Authorization("seed-token-withdrawn") // the member has withdrawn since
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
    }

    /** Waits for the logout dialog that [intent]'s screen raises and returns it. */
    private fun <A : FragmentActivity> dialogOf(type: Class<A>, intent: Intent): AlertDialog {
        // setup() runs the activity through create, start and resume, and its first request then
        // meets the withdrawn token.
        controller = Robolectric.buildActivity(type, intent).setup()
        var fragment: AlertDialogFragment? = null
        // Polls until an AlertDialogFragment is attached and its dialog is showing, and keeps the
        // last fragment seen for the checks below.
        AppTestSupport.waitFor {
            fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment>().firstOrNull()
            fragment?.dialog?.isShowing == true
        }
        // The dialog must not be cancelable, so only its buttons can close it.
        assertFalse(fragment!!.isCancelable)
        val dialog = fragment!!.dialog as AlertDialog
        // Checks the message text, so the test knows the dialog shown is the invalid-token one and
        // not some other error.
        assertEquals(app.getString(R.string.error_invalid_token), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        return dialog
    }

    private fun click(dialog: AlertDialog, button: Int) {
        // Asserts that the button is visible before clicking it, so a dialog that lacks that
        // button fails here rather than passing silently.
        assertTrue(dialog.getButton(button).isShown)
        dialog.getButton(button).performClick()
        // Drains the main looper, so the click's queued work, including logout, runs before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun unsubscribedSsoFetchLogsOutOnOk() {
        val analytics = EngagementAnalytics.instance!!
        MyApplication.instance.advancedGaManager.setDimensionsIfNeeded() // as on a return to the foreground
        // Analytics holds the member code before logout, and the later check expects null.
        assertEquals("U10010001", analytics.userInfo.userCode)
        // Session number captured now, so logout must raise it by exactly one.
        val session = analytics.session
        val token = FirebaseMessagingUtil.getToken()
        val dialog = dialogOf(MGReWebViewActivity::class.java, MGReWebViewActivity.createIntent("http://127.0.0.1:18080/web/mypage"))
        click(dialog, DialogInterface.BUTTON_POSITIVE)

        assertFalse(AccountManager.isAuthorized())
        assertFalse(AccountManager.isLoggedIn())
        assertNull(prefs.getLoginInfo())
        assertEquals(0L, prefs.getEcTokenUpdateTime())
        assertTrue(prefs.getEcPasswordSuccess())
        // A different token afterwards shows that logout replaced the messaging token.
        assertNotEquals(token, FirebaseMessagingUtil.getToken())
        assertFalse(File(app.cacheDir, "page.html").exists())
        assertEquals(0, shadowOf(notifications).size())
        assertNull(analytics.userInfo.userCode)
        assertEquals(session + 1, analytics.session)
        assertTrue(controller.get().isFinishing)
        val next = shadowOf(controller.get()).nextStartedActivity
        assertEquals(DeepLinkEntryPointActivity::class.java.name, next.component!!.className)
        // Compares the whole flag set, so CLEAR_TOP must be the only flag on the restart intent.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.flags)
    }

    @Test
    fun unsubscribedMembershipTabAsksToLogOutAndCancelKeepsAll() {
        val token = FirebaseMessagingUtil.getToken()
        // A membership deep link; that tab's request gets the invalid-token error and raises the
        // same dialog.
        val intent = MainActivity.createIntent().setData(Uri.parse("tallevel://membership"))
        click(dialogOf(MainActivity::class.java, intent), DialogInterface.BUTTON_NEGATIVE)

        // Cancel must leave every seeded value exactly as setUp wrote it, checked one by one
        // below.
        assertTrue(AccountManager.isAuthorized())
        assertTrue(AccountManager.isLoggedIn())
        assertNotNull(prefs.getLoginInfo())
        assertEquals(123L, prefs.getEcTokenUpdateTime())
        assertFalse(prefs.getEcPasswordSuccess())
        assertEquals(token, FirebaseMessagingUtil.getToken())
        assertTrue(File(app.cacheDir, "page.html").exists())
        assertEquals(1, shadowOf(notifications).size())
        assertFalse(controller.get().isFinishing)
    }
}
