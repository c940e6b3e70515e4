/*
 * Robolectric tests of app start-up and return to the foreground against a stub server, which each
 * test starts through serve, optionally editing its seed JSON. main builds MainActivity as a
 * process's first screen and then calls settle, which waits until both the popup and force-update
 * managers stop loading, so that dialog assertions see final state. Tests cover the news and
 * information popups, the force-update dialog, how moveUriEvent routes links, and the refresh on a
 * later resume. setUp drops requests in flight and tearDown finishes them and stops the server, so
 * each test starts from a quiet network state.
 */
package jp.tallevel.app

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import apiserver.StubApiServer
import jp.co.lanches.engagementanalytics.EngagementAnalytics
import jp.tallevel.app.event.CustomEvent
import jp.tallevel.app.manager.ForceUpdateManager
import jp.tallevel.app.manager.PopupManager
import jp.tallevel.app.service.DeepLinkEntryPointActivity
import jp.tallevel.app.service.cart.CartManager
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.core.toolkit.net.FirebaseMessagingUtil
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.testing.AppTestSupport
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** Start-up popups and force update, MyApplication.moveUriEvent, and the return to foreground. */
@RunWith(RobolectricTestRunner::class)
class MyApplicationTest {

    /**
     * Null until a test calls serve; tearDown stops it only if one was started.
     */
    private var server: StubApiServer? = null
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Clears requests left over from earlier work so they cannot answer into this test.
        AppTestSupport.dropCallsInFlight()
    }

    @After
    fun tearDown() {
        // The finally block stops the server even if finishing the pending calls throws.
        try {
            AppTestSupport.finishCallsInFlight()
        } finally {
            server?.stop()
        }
    }

    /** The stub server, its seed data changed by [edit]. */
    private fun serve(edit: JSONObject.() -> Unit = {}) {
        // The edit runs on the server's seed JSON before it serves, so a test can null out popups
        // or raise the minimum version.
        server = AppTestSupport.startServer(edit)
    }

    /** MainActivity as the first screen of a process (a restored task), its startup calls answered. */
    private fun main(intent: Intent = MainActivity.createIntent()): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { settle() }

    /**
     * Both flags must be false, meaning popup and force-update fetches have both finished, before
     * the tests look at dialogs.
     */
    private fun settle() = AppTestSupport.waitFor { !PopupManager.loading && !ForceUpdateManager.loading }

    /**
     * Returns null when no fragment has the tag or the fragment has no dialog yet, so tests can
     * poll on it.
     */
    private fun dialog(main: MainActivity, tag: String): AlertDialog? =
        (main.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.dialog as AlertDialog?

    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun firstScreenOfAProcessShowsTheNewsPopupAndNoForceUpdate() {
        serve()
        AppTestSupport.logIn()
        val main = main().get()
        AppTestSupport.waitFor { dialog(main, "NewsDialog") != null }
        assertEquals("12月20日から全店で年末セールを開催します。", dialog(main, "NewsDialog")!!.message())
        assertNull(main.supportFragmentManager.findFragmentByTag("ForceUpdateDialog"))
        dialog(main, "NewsDialog")!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The popup's OK button opens the news page, and its URL travels as the key_url extra.
        assertEquals("http://127.0.0.1:18080/web/news/201", shadowOf(app).nextStartedActivity.getStringExtra("key_url"))
    }

    @Test
    fun noPopupWhenTheLauncherStartsTheApp() {
        serve()
        AppTestSupport.logIn()
        // Starts the app the way the launcher does, through the package's launch intent.
        val entry = Robolectric.buildActivity(DeepLinkEntryPointActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        var next: Intent? = null
        // Polls for the intent that the entry activity starts, and keeps it for building
        // MainActivity.
        AppTestSupport.waitFor { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        // The entry activity is paused before MainActivity is set up and stopped afterwards,
        // following the order of a real screen change.
        entry.pause()
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        entry.stop().destroy()
        settle()
        // No dialog fragment at all: a launcher start must not show popups.
        assertTrue(main.supportFragmentManager.fragments.none { it is DialogFragment })
    }

    @Test
    fun informationPopupWithoutNewsAndNothingWithoutEither() {
        // News set to null, so the information popup is the one expected.
        serve { getJSONObject("popup").put("news", JSONObject.NULL) }
        val controller = main()
        val main = controller.get()
        AppTestSupport.waitFor { dialog(main, "InformationDialog") != null }
        assertEquals("1月8日 2:00〜5:00 はサービスを停止します。", dialog(main, "InformationDialog")!!.message())
        (main.supportFragmentManager.findFragmentByTag("InformationDialog") as DialogFragment).dismissNow()
        // Stopped now because serve starts a new server with different seed data.
        server!!.stop()

        // The next start-up: the app comes back from the background.
        serve { getJSONObject("popup").put("news", JSONObject.NULL).put("information", JSONObject.NULL) }
        controller.pause().stop()
        controller.start().resume()
        // Loading is already true right after resume, which shows that coming back to the
        // foreground starts a new popup fetch.
        assertTrue(PopupManager.loading)
        settle()
        // With both news and information null, the refetch leaves no dialog showing.
        assertTrue(main.supportFragmentManager.fragments.none { it is DialogFragment })
    }

    @Test
    fun forceUpdateDialogWhenTheServerSaysTheVersionIsTooOld() {
        // The minimum is one above the installed version code, so the app counts as too old.
        serve { put("min_version_code", BuildConfig.VERSION_CODE + 1) }
        val main = main().get()
        AppTestSupport.waitFor { dialog(main, "ForceUpdateDialog") != null }
        val fragment = main.supportFragmentManager.findFragmentByTag("ForceUpdateDialog") as DialogFragment
        assertFalse(fragment.isCancelable)
        dialog(main, "ForceUpdateDialog")!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val store = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // OK opens the store page for the package through a market URI.
        assertEquals("market://details?id=jp.tallevel.app", store.dataString)
        // The dialog stays: only an update lets the member go on.
        assertTrue(fragment.isAdded)
    }

    @Test
    fun linkOutsideTheAppOpensInACustomTab() {
        serve()
        AppTestSupport.logIn()
        val link = "http://127.0.0.1:18080/web/campaign/winter"
        // An http link passed in this extra is opened outside the app; the started intent is
        // ACTION_VIEW on that link.
        main(MainActivity.createIntent().putExtra("KeyNotificationUrlscheme", link))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(link, started.dataString)
    }

    @Test
    fun detailLinkStartsThePageOfTheListenerOwningTheHost() {
        serve()
        AppTestSupport.logIn()
        // The coupon host with id=7 maps to the coupons page for 7 under the stub server's web
        // base.
        val main = main(MainActivity.createIntent().setData(Uri.parse("tallevel://coupon?id=7"))).get()
        val started = shadowOf(app).nextStartedActivity
        assertEquals("http://127.0.0.1:18080/web/coupons/7", started.getStringExtra("key_url"))
        // Compared in full, so NEW_TASK must be the only flag set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.flags)

        // A host that no listener owns starts nothing.
        MyApplication.instance.moveUriEvent(main, "unknown_host", "7")
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun toastWhenNothingCanOpenTheUri() {
        serve()
        // With activity checking on, starting an intent that nothing resolves fails, which drives
        // moveUriEvent to its toast.
        shadowOf(app).checkActivities(true)
        MyApplication.instance.moveUriEvent(null, "https://example.com/sale", null)
        assertEquals(app.getString(R.string.error_can_not_display), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun returnToForegroundRefreshesMemberDataAndTheWebView() {
        serve()
        AppTestSupport.logIn()
        val prefs = SharedPreferencesManager.getInstance()
        // Cleared so that a non-null value later proves the configuration was fetched again.
        prefs.appConfigurations = null
        val controller = main()
        val events = ArrayList<Any>()
        // Records every bus event, so the test can look for the cart update and the WebView event.
        val subscription = RxEventBus.toFlowable(Any::class.java).subscribe { events.add(it) }
        // Before the return to the foreground, no device token is registered and analytics has no
        // member code.
        assertTrue(server!!.deviceTokens().isEmpty())
        assertNull(EngagementAnalytics.instance!!.userInfo.userCode)

        controller.pause().stop()
        controller.start().resume()
        // Waits for all three refresh results together, since they arrive from separate requests
        // in any order.
        AppTestSupport.waitFor { events.any { it is CartManager.CartUpdatedEvent } && server!!.deviceTokens().isNotEmpty() && prefs.appConfigurations != null }
        subscription.dispose()
        // Exactly one cart update, carrying the stub's count of 2.
        assertEquals(2, events.filterIsInstance<CartManager.CartUpdatedEvent>().single().count)
        assertEquals(listOf(FirebaseMessagingUtil.getToken()), server!!.deviceTokens())
        // The WebView is told of the return to the foreground through a CustomEvent with this
        // payload.
        assertTrue(events.any { it is CustomEvent && it.obj == "returnToForegroundEventForWebView" })
        assertEquals("U10010001", EngagementAnalytics.instance!!.userInfo.userCode)
    }
}
