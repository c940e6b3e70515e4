/*
 * Tests MurasakiWebViewListener through real screens: MainActivity's online store tab and
 * MGReWebViewActivity, both talking to the server that StubServerRule runs on port 18080. open and
 * openStoreTab build these activities, keep their controllers for tearDown and return the WebView,
 * whose shadow records the last loaded URL, JavaScript interfaces and evaluated script. The tests
 * cover when an EC or SSO token is fetched before a page loads, how the fetched cookies are merged
 * into prefs.ssoSettings and CookieManager, when the JavaScript bridge is attached, how an EC
 * login failure is handled, which bridge message closes the screen, and a fresh fetch after cookie
 * expiry on return to the foreground. The static loading flags on the two token managers outlive a
 * test, so the test that sets them clears them again.
 */
package jp.tallevel.app.web

import android.app.Activity
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebView
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.tallevel.app.MyApplication
import jp.tallevel.app.R
import jp.tallevel.app.account.connection.AccountConnectionActivity
import jp.tallevel.app.datamodel.LoginInfo
import jp.tallevel.app.manager.EcTokensApiManager
import jp.tallevel.app.manager.SsoTokensApiManager
import jp.tallevel.app.sp.getEcPasswordSuccess
import jp.tallevel.app.sp.getEcTokenUpdateTime
import jp.tallevel.app.sp.setEcPasswordSuccess
import jp.tallevel.app.sp.setEcTokenUpdateTime
import jp.tallevel.app.sp.setLoginInfo
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.testing.AppTestSupport
import jp.tallevel.testing.StubServerRule
import jp.tallevel.webview.datamodel.MGReCookie
import jp.tallevel.webview.datamodel.MGReSso
import jp.tallevel.webview.ui.MGReWebViewActivity
import jp.tallevel.webview.ui.MGReWebViewFragment
import jp.tallevel.webview.ui.base.MGReWebviewInterfaceImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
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

/** MurasakiWebViewListener's SSO and EC token rules, run from the online store tab and MGReWebViewActivity against the stub server. */
@RunWith(RobolectricTestRunner::class)
class MurasakiWebViewListenerTest {

    @get:Rule val stub = StubServerRule()
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = SharedPreferencesManager.getInstance()
    /**
     * Every activity built here goes in this list so tearDown can end it, even when a test fails.
     */
    private val controllers = ArrayList<ActivityController<out Activity>>()
    private val store = "http://localhost:18080/web/ec"
    private val mypage = "http://127.0.0.1:18080/web/mypage"
    /**
     * An entry for an unrelated domain, used to check that merging keeps entries for other
     * domains.
     */
    private val other = MGReSso("shop.example.com", cookies = listOf(MGReCookie("shop.example.com", "kept", "1")))

    @After
    fun tearDown() {
        // Pauses, stops and destroys each activity in the order it was created.
        controllers.forEach { it.pause().stop().destroy() }
    }

    private fun open(url: String): WebView {
        val controller = Robolectric.buildActivity(MGReWebViewActivity::class.java, MGReWebViewActivity.createIntent(url)).setup()
        controllers.add(controller)
        // The MGReWebViewFragment sits in android.R.id.content; its WebView exists once setup has
        // run.
        return (controller.get().supportFragmentManager.findFragmentById(android.R.id.content) as MGReWebViewFragment).webView!!
    }

    /** Starts MainActivity as the launcher hands over to it and taps the online store tab. */
    private fun openStoreTab(): WebView {
        MyApplication.instance.cancelStartup()
        val controller = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent()).setup()
        controllers.add(controller)
        controller.get().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.menu_online_store
        var tab: MGReWebViewFragment? = null
        // The tab fragment and its WebView appear asynchronously after selection, so the test
        // polls for both.
        AppTestSupport.waitFor {
            tab = controller.get().supportFragmentManager.findFragmentByTag("tab_${R.id.menu_online_store}") as MGReWebViewFragment?
            tab?.webView != null
        }
        return tab!!.webView!!
    }

    /**
     * The value of the ec_session cookie stored under "localhost:18080"; first throws if that
     * entry or cookie is missing.
     */
    private fun ecCookie() = prefs.ssoSettings!!.first { it.domain == "localhost:18080" }.cookies.first { it.name == "ec_session" }.value

    @Test
    fun loginThenStoreTabFetchesTheEcTokenOnceAndKeepsTheLoginsEntry() {
        AppTestSupport.logIn()
        val shadow = shadowOf(openStoreTab())
        // The EC token fetch ends by setting the update time, and only then does the page load, so
        // the two waits come in that order.
        AppTestSupport.waitFor { prefs.getEcTokenUpdateTime() > 0 }
        AppTestSupport.waitFor { shadow.lastLoadedUrl != null }
        assertEquals(store, shadow.lastLoadedUrl)
        // the EC entry under the EC domain, the login's SSO entry next to it
        val settings = prefs.ssoSettings!!
        // The fetched EC entry comes first, followed by the SSO entry the login stored.
        assertEquals(listOf("localhost:18080", "127.0.0.1:18080"), settings.map { it.domain })
        assertEquals(listOf("ec_session", "ec_member"), settings[0].cookies.map { it.name })
        // The fetched cookie also reaches CookieManager for the store URL, its value beginning
        // with the member code and a dot.
        assertTrue(CookieManager.getInstance().getCookie(store).contains("ec_session=U10010001."))
        // while the cookie is valid the store loads at once, without a new fetch
        val fetched = ecCookie()
        // A second WebView loads the store URL during setup with no wait, and the unchanged cookie
        // shows no new fetch took place.
        assertEquals(store, shadowOf(open(store)).lastLoadedUrl)
        assertEquals(fetched, ecCookie())
    }

    @Test
    fun ssoTokenOnlyForTheTargetDomainAndPath() {
        // logged out: the target page loads without a token; the JS bridge is there on the tenant domain
        val tenant = open(mypage)
        shadowOf(tenant).let {
            assertEquals(mypage, it.lastLoadedUrl)
            assertNotNull(it.getJavascriptInterface("MGReWebviewInterface"))
            // a link out to another site takes the bridge away; back on the tenant's page it is there again
            it.webViewClient.onPageStarted(tenant, "https://outside.example/", null)
            assertNull(it.getJavascriptInterface("MGReWebviewInterface"))
            it.webViewClient.onPageStarted(tenant, mypage, null)
            assertNotNull(it.getJavascriptInterface("MGReWebviewInterface"))
        }
        AppTestSupport.logIn()
        // another host: no bridge, no token
        val foreign = "http://shop.example.com/web/mypage"
        shadowOf(open(foreign)).let {
            assertEquals(foreign, it.lastLoadedUrl)
            assertNull(it.getJavascriptInterface("MGReWebviewInterface"))
        }
        // same host without the SSO port: the bridge (host check) but no token (authority check)
        val noPort = "http://127.0.0.1/web/mypage"
        shadowOf(open(noPort)).let {
            assertEquals(noPort, it.lastLoadedUrl)
            assertNotNull(it.getJavascriptInterface("MGReWebviewInterface"))
        }
        // target domain and path: the server's entry replaces its domain, stored domains follow
        prefs.ssoSettings = listOf(other, MGReSso("127.0.0.1:18080", cookies = listOf(MGReCookie("127.0.0.1", "sso_token", "old"))))
        val shadow = shadowOf(open("http://127.0.0.1:18080/web/point"))
        AppTestSupport.waitFor { shadow.lastLoadedUrl != null }
        // The fetched token is added to the URL as member_code before the page loads.
        assertEquals("http://127.0.0.1:18080/web/point?member_code=U10010001", shadow.lastLoadedUrl)
        val settings = prefs.ssoSettings!!
        // The server's new entry replaces the old one and goes first, and the other domain's entry
        // follows; the old "sso_token" cookie is not merged in.
        assertEquals(listOf("127.0.0.1:18080", "shop.example.com"), settings.map { it.domain })
        assertEquals(listOf("sso_token", "member_code"), settings[0].cookies.map { it.name })
    }

    @Test
    fun tokenFetchesSkipWhileLoadingAndAfterAFailedPassword() {
        AppTestSupport.logIn()
        SsoTokensApiManager.loading = true
        // While an SSO fetch is marked running, the target page loads at once without a second
        // fetch.
        assertEquals(mypage, shadowOf(open(mypage)).lastLoadedUrl)
        EcTokensApiManager.loading = true
        // While an EC fetch is marked running, nothing loads, since that fetch is expected to load
        // the page when done.
        assertNull(shadowOf(open(store)).lastLoadedUrl) // the running fetch loads the page
        EcTokensApiManager.loading = false
        prefs.setEcPasswordSuccess(false)
        // After a failed EC password, the store loads without a fetch, and the settings hold no
        // "localhost:18080" entry.
        assertEquals(store, shadowOf(open(store)).lastLoadedUrl)
        assertEquals(listOf("127.0.0.1:18080"), prefs.ssoSettings!!.map { it.domain })
        SsoTokensApiManager.loading = false // the faked running fetch ends with the test
    }

    @Test
    fun ecLoginFailureAsksForTheAccountAndFillsTheErrorPage() {
        AppTestSupport.logIn()
        // The stored password holds a double quote so the script built later must escape it.
        prefs.setLoginInfo(LoginInfo("taro@example.com", "old\"pass")) // changed on the EC side since
        val webView = openStoreTab()
        val shadow = shadowOf(webView)
        AppTestSupport.waitFor { shadow.lastLoadedUrl != null }
        val errorUrl = app.getString(R.string.ec_sso_error_url)
        // A failed EC login loads the error page instead of the store, clears the password-success
        // flag and opens the account connection screen.
        assertEquals(errorUrl, shadow.lastLoadedUrl)
        assertFalse(prefs.getEcPasswordSuccess())
        assertEquals(AccountConnectionActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // onPageFinished is called directly: only the error URL gets script, so the store URL
        // evaluates nothing.
        shadow.webViewClient.onPageFinished(webView, store)
        assertNull(shadow.lastEvaluatedJavascript)
        shadow.webViewClient.onPageFinished(webView, errorUrl)
        // The script fills the page's PASSWORD field with the stored password as a quoted
        // JavaScript string, so old"pass is written as "old\"pass".
        assertEquals("document.getElementById('PASSWORD').value = \"old\\\"pass\";", shadow.lastEvaluatedJavascript)
    }

    @Test
    fun surfboardRentalMessageClosesTheScreen() {
        val webView = open(mypage)
        val activity = controllers.last().get()
        val bridge = shadowOf(webView).getJavascriptInterface("MGReWebviewInterface") as MGReWebviewInterfaceImpl
        // None of these three messages closes the screen: the first has another action, the second
        // another name and the third is not JSON.
        bridge.postMessage("""{"name":"murasakiPark","content":{"action_info":"refresh"}}""")
        bridge.postMessage("""{"name":"other","content":{"action_info":"close_webview_and_refresh_account"}}""")
        bridge.postMessage("not json")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        // Only a murasakiPark message whose content, here given as a JSON string, holds the
        // close_webview_and_refresh_account action finishes the activity, and the finish is
        // asynchronous.
        bridge.postMessage("""{"name":"murasakiPark","content":"{\"action_info\":\"close_webview_and_refresh_account\"}"}""")
        AppTestSupport.waitFor { activity.isFinishing }
    }

    @Test
    fun returnToForegroundFetchesANewEcTokenOnceTheCookieExpired() {
        // The server is restarted with a 3-second cookie lifetime so the test can wait past it.
        stub.restart { put("cookie_validity_seconds", 3) }
        AppTestSupport.logIn()
        openStoreTab()
        AppTestSupport.waitFor { prefs.getEcTokenUpdateTime() > 0 }
        val first = ecCookie()
        // Four seconds is past the 3-second lifetime, and resetting the update time to 0 lets the
        // wait below detect the next fetch.
        Thread.sleep(4_000) // the cookies have expired
        prefs.setEcTokenUpdateTime(0)
        // Pause, stop, restart, start and resume stand for leaving and returning to the app, which
        // triggers the check that fetches a new token.
        controllers.last().pause().stop().restart().start().resume()
        AppTestSupport.waitFor { prefs.getEcTokenUpdateTime() > 0 }
        // The new cookie differs from the first and is the one now set in CookieManager for the
        // store URL.
        assertNotEquals(first, ecCookie())
        assertTrue(CookieManager.getInstance().getCookie(store).contains("ec_session=${ecCookie()}"))
    }
}
