/*
 * Opens links on DeepLinkEntryPointActivity the way the system delivers a VIEW intent, then checks
 * which screen it starts and with what extras. Logged-out links go to the walkthrough or the web
 * view. Logged-in links reach MainActivity, which may then show a confirmation dialog or open
 * account connection for a provisional member. Dynamic links are resolved and rewritten to the app
 * scheme before routing. The link's own payment return URL is instead opened in the web view. The
 * helpers hand control from the entry to MainActivity in the order the system uses, so
 * MainActivity acts on the forwarded intent.
 */
package jp.tallevel.app.service

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.app.R
import jp.tallevel.app.account.connection.AccountConnectionActivity
import jp.tallevel.app.api.repository.ProvisionApi
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.testing.AppTestSupport
import jp.tallevel.testing.StubServerRule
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
import org.robolectric.android.controller.ActivityController

/** Links opened on the launcher activity, routed by login state and link kind. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkEntryPointActivityTest {

    /**
     * Backs login, provisioning, dynamic-link resolution and the web page URLs.
     */
    @get:Rule val stub = StubServerRule()
    private val app get() = RuntimeEnvironment.getApplication()

    /** Opens [link] as the system does (VIEW on the launcher activity); returns the entry and the screen it starts. */
    private fun open(link: String, extras: Intent.() -> Unit = {}): Pair<ActivityController<DeepLinkEntryPointActivity>, Intent> {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link), app, DeepLinkEntryPointActivity::class.java).apply(extras)
        val entry = Robolectric.buildActivity(DeepLinkEntryPointActivity::class.java, intent).setup()
        var next: Intent? = null
        AppTestSupport.waitFor { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        return entry to next!!
    }

    /** Hands over from the entry to MainActivity as the system does (the entry pauses first). */
    private fun main(entry: ActivityController<DeepLinkEntryPointActivity>, next: Intent): MainActivity {
        entry.pause()
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        entry.stop().destroy()
        return main
    }

    /**
     * Needs an explicit intent, because component is null for an implicit one.
     */
    private fun Intent.screen() = component!!.className

    @Test
    fun loggedInLinkReachesMainWithTheLinkAndNotificationExtras() {
        AppTestSupport.logIn()
        // The notification id arrives as the string "12" and is forwarded as the integer 12. The
        // default of -1 would show that it is missing.
        val (entry, next) = open("tallevel://coupon?id=7") { putExtra("notification_id", "12") }
        assertEquals(MainActivity::class.java.name, next.screen())
        assertEquals("tallevel://coupon?id=7", next.dataString)
        assertEquals(12, next.getIntExtra("KeyNotificationId", -1))
        assertTrue(next.hasExtra("KeyNotificationTimestamp"))
        // After handing off, the entry finishes itself.
        assertTrue(entry.get().isFinishing)
    }

    @Test
    fun loggedOutLinksOpenTheirScreens() {
        // A logged-out login link opens the walkthrough in login mode.
        val login = open("tallevel://login").second
        assertEquals(WalkThroughActivity::class.java.name, login.screen())
        assertTrue(login.getBooleanExtra("key_login", false))

        // For a logged-out user, the mail validation link opens the web view directly, with the
        // token kept in the stub server's page URL.
        val (entry, validation) = open("tallevel://mail_address_validation?token=abc123")
        assertEquals(MGReWebViewActivity::class.java.name, validation.screen())
        assertEquals("http://127.0.0.1:18080/web/mail_address_validation?token=abc123", validation.getStringExtra("key_url"))
        assertTrue(entry.get().isFinishing)

        // The userid query value is forwarded as key_user_id, along with login mode.
        val registered = open("tallevel://registration_complete?userid=new@example.com").second
        assertTrue(registered.getBooleanExtra("key_login", false))
        assertEquals("new@example.com", registered.getStringExtra("key_user_id"))

        // Any other link from a logged-out user opens the walkthrough without login mode.
        val other = open("tallevel://coupon?id=7").second
        assertEquals(WalkThroughActivity::class.java.name, other.screen())
        assertFalse(other.getBooleanExtra("key_login", false))
    }

    @Test
    fun mailAddressValidationAsksARegularMemberFirst() {
        AppTestSupport.logIn()
        val (entry, next) = open("tallevel://mail_address_validation?token=abc123")
        val main = main(entry, next)
        // The dialog is shown by MainActivity after it starts, so the test polls the fragment
        // manager for it.
        var dialog: AlertDialogFragment? = null
        AppTestSupport.waitFor {
            dialog = main.supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment>().firstOrNull()
            dialog != null
        }
        val alert = dialog!!.dialog as AlertDialog
        assertEquals(app.getString(R.string.account_mail_address_validation_confirm_dialog_message), alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Nothing is opened until the member confirms.
        assertNull(shadowOf(app).nextStartedActivity)
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("http://127.0.0.1:18080/web/mail_address_validation?token=abc123", shadowOf(app).nextStartedActivity.getStringExtra("key_url"))
    }

    @Test
    fun registrationCompleteLinkOfAProvisionalMemberOpensAccountConnection() {
        // Provisioning through the API and saving the result makes the user a provisional member.
        val provision = ApiServiceFactory.createServiceFor(ProvisionApi::class.java).provision().blockingGet().content!!
        AccountManager.getInstance().saveAccount(provision.authorization, provision.account, provision.appConfigurations)
        val (entry, next) = open("tallevel://registration_complete?userid=new@example.com")
        main(entry, next)
        var started: Intent? = null
        AppTestSupport.waitFor { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        // The user id is forwarded under user_id here, not key_user_id.
        assertEquals(AccountConnectionActivity::class.java.name, started!!.screen())
        assertEquals("new@example.com", started!!.getStringExtra("user_id"))
    }

    @Test
    fun dynamicLinkIsResolvedRewrittenToTheAppSchemeAndRouted() {
        // Wraps [link] as the encoded link parameter of a dynamic link.
        fun dynamic(link: String) = "https://tallevel.page.link/?link=" + Uri.encode(link)

        assertTrue(open(dynamic("https://shop.example/login")).second.getBooleanExtra("key_login", false))
        val registered = open(dynamic("https://shop.example/registration_complete?userid=new@example.com")).second
        assertEquals("new@example.com", registered.getStringExtra("key_user_id"))
        // a dynamic link that resolves to no link starts the app as a plain launch
        assertEquals(WalkThroughActivity::class.java.name, open("https://tallevel.page.link/unknown").second.screen())

        // Amazon Pay's return link opens in the web view and goes nowhere else.
        val (entry, pay) = open(dynamic("https://shop.example/pay?amazonCheckoutSessionId=s1"))
        // The payment return link is passed to the web view unchanged, not rewritten to the app
        // scheme.
        assertEquals("https://shop.example/pay?amazonCheckoutSessionId=s1", pay.getStringExtra("key_url"))
        assertTrue(entry.get().isFinishing)
        shadowOf(Looper.getMainLooper()).idle()
        // Idling confirms that no further screen is started afterwards.
        assertNull(shadowOf(app).nextStartedActivity)

        AppTestSupport.logIn()
        val next = open(dynamic("https://shop.example/coupon?id=7")).second
        assertEquals(MainActivity::class.java.name, next.screen())
        // The rewritten link is sent both as an extra and as the intent's data.
        assertEquals("tallevel://coupon?id=7", next.getStringExtra("KeyNotificationUrlscheme"))
        assertEquals("tallevel://coupon?id=7", next.dataString)
    }
}
