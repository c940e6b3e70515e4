/*
 * Checks how the web view activity's client handles links that use the app's own scheme. Each test
 * opens MGReWebViewActivity, takes the WebView from the fragment in the content container, and
 * passes URLs through navigate, which calls the client's shouldOverrideUrlLoading the way a page
 * navigation would. The returned Boolean and the next activity Robolectric recorded on the
 * application are then checked. The stub server rule serves the registration endpoint, and
 * tearDown closes the activity that open built, so every test must call open.
 */
package jp.tallevel.app.web

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import jp.tallevel.app.R
import jp.tallevel.app.account.connection.AccountConnectionActivity
import jp.tallevel.app.account.connection.register.AccountConnectionRegisterActivity
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.testing.AppTestSupport
import jp.tallevel.testing.StubServerRule
import jp.tallevel.webview.ui.MGReWebViewActivity
import jp.tallevel.webview.ui.MGReWebViewFragment
import org.junit.After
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
import java.net.HttpURLConnection
import java.net.URL

/** App-scheme links inside the web view (register, login, register_complete). */
@RunWith(RobolectricTestRunner::class)
class WebViewHookSchemeListenerTest {

    @get:Rule val stub = StubServerRule()
    /**
     * Set only by open; tearDown reads it, so a test that never calls open fails in tearDown with
     * an uninitialized lateinit property.
     */
    private lateinit var controller: ActivityController<MGReWebViewActivity>
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
    }

    private fun open(intent: android.content.Intent): WebView {
        controller = Robolectric.buildActivity(MGReWebViewActivity::class.java, intent).setup()
        // The activity must host MGReWebViewFragment in android.R.id.content; the cast and the !!
        // fail the test if it does not, or if the fragment has no web view yet.
        return (controller.get().supportFragmentManager.findFragmentById(android.R.id.content) as MGReWebViewFragment).webView!!
    }

    /** What the WebView hands its client when a page navigates to [url]. */
    private fun navigate(webView: WebView, url: String): Boolean =
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            // A main-frame GET from a user gesture with no headers and no redirect looks like a
            // plain link tap, so only the URL differs between calls.
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })

    @Test
    fun webRegistrationHandsTheNewAccountToTheRegisterScreen() {
        // The locator builds the sign-up intent from the registration title; the !! fails the test
        // if it returns none.
        val signUp = MGReBaseApplication.getInstance().activityLocator.getSignUpIntent(app.getString(R.string.registration_title))!!
        val webView = open(signUp)
        val registrationUrl = app.getString(R.string.registration_url)
        // lastLoadedUrl shows that the activity loaded registration_url from the sign-up intent.
        assertEquals(registrationUrl, shadowOf(webView).lastLoadedUrl)

        // the page's form posts to the server, which redirects to the app scheme
        val form = URL(registrationUrl).openConnection() as HttpURLConnection
        // Turning off redirects keeps the 302 and its Location header readable, instead of
        // following a scheme that HttpURLConnection cannot open.
        form.instanceFollowRedirects = false
        form.doOutput = true
        form.outputStream.use { it.write("id=surfer@example.com&password=wave2468".toByteArray()) }
        assertEquals(302, form.responseCode)
        // true means the client took over the app-scheme link instead of letting the WebView load
        // it.
        assertTrue(navigate(webView, form.getHeaderField("Location")))

        val next = shadowOf(app).nextStartedActivity
        assertEquals(AccountConnectionRegisterActivity::class.java.name, next.component!!.className)
        // The id and password posted in the form must come back as the "id" and "password" extras;
        // comparing pairs checks both in one assertion.
        assertEquals("surfer@example.com" to "wave2468", next.getStringExtra("id") to next.getStringExtra("password"))
    }

    @Test
    fun registerAndLoginHooksServeAccountsThatAreNotRegular() {
        val page = "http://127.0.0.1:18080/web/help"
        val webView = open(MGReWebViewActivity.createIntent(page))
        // An ordinary http link returns false, so the WebView loads it itself.
        assertFalse(navigate(webView, "http://127.0.0.1:18080/web/terms"))

        // Before logIn no regular member is stored, so register opens another web view activity,
        // with registration_url in the "key_url" extra.
        assertTrue(navigate(webView, "tallevel://register"))
        val signUp = shadowOf(app).nextStartedActivity
        assertEquals(MGReWebViewActivity::class.java.name, signUp.component!!.className)
        assertEquals(app.getString(R.string.registration_url), signUp.getStringExtra("key_url"))
        assertTrue(navigate(webView, "tallevel://login"))
        assertEquals(AccountConnectionActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // register_complete without a password, and unknown hosts: nothing opens, nothing loads
        assertTrue(navigate(webView, "tallevel://register_complete?id=surfer@example.com"))
        assertTrue(navigate(webView, "tallevel://unknown"))
        // nextStartedActivity removes what it returns, so null means neither of the last two links
        // started anything.
        assertNull(shadowOf(app).nextStartedActivity)

        // The stub's seed login stores a regular member. From then on both hooks are still
        // consumed (true) but start nothing.
        AppTestSupport.logIn() // regular member
        assertTrue(navigate(webView, "tallevel://register"))
        assertTrue(navigate(webView, "tallevel://login"))
        assertNull(shadowOf(app).nextStartedActivity)
        // The web view still shows the help page, so none of the hook links was loaded into it.
        assertEquals(page, shadowOf(webView).lastLoadedUrl)
    }
}
