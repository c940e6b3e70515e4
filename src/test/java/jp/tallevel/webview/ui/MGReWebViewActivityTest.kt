/*
 * Robolectric tests check that the in-app web view loads its page together with its sign-in data,
 * both in MGReWebViewActivity and in MainActivity's online store tab. Each test logs in, builds an
 * activity, waits for the shadow WebView to record a load, and then checks the loaded URL, the
 * extra headers, the cookies in CookieManager and the state kept in SharedPreferencesManager.
 * Every controller a test builds is added to controllers so that tearDown can close it.
 */
package jp.tallevel.webview.ui

import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebView
import jp.co.lanches.engagementanalytics.EngagementAnalytics
import jp.co.lanches.engagementanalytics.ScreenView
import jp.tallevel.app.R
import jp.tallevel.app.sp.getEcTokenUpdateTime
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.app.webviewtab.CustomMGReWebViewFragment
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.testing.AppTestSupport
import jp.tallevel.testing.StubServerRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenu
import java.text.SimpleDateFormat
import java.util.Locale

/** The in-app web view (screen and online-store tab) runs the listener chain of WebViewServiceLocatorDelegate. */
@RunWith(RobolectricTestRunner::class)
class MGReWebViewActivityTest {

    @get:Rule val stub = StubServerRule()
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = SharedPreferencesManager.getInstance()
    /**
     * Holds every activity a test builds, including a second one in the same test, so that none of
     * them outlives its test.
     */
    private val controllers = ArrayList<ActivityController<*>>()

    @After
    fun tearDown() {
        // setup() leaves each activity resumed, so it is taken down in lifecycle order.
        controllers.forEach { it.pause().stop().destroy() }
    }

    /**
     * setup() runs create, start and resume. The cast fails if the content container holds another
     * fragment type, and webView!! fails if the fragment has no view yet.
     */
    private fun open(url: String): Pair<MGReWebViewActivity, WebView> {
        val controller = Robolectric.buildActivity(MGReWebViewActivity::class.java, MGReWebViewActivity.createIntent(url)).setup()
        controllers.add(controller)
        val fragment = controller.get().supportFragmentManager.findFragmentById(android.R.id.content) as MGReWebViewFragment
        return controller.get() to fragment.webView!!
    }

    /**
     * Fills a RoboMenu through the activity's own onCreateOptionsMenu and clicks the item whose
     * title equals the webview_reload string, as a user tap would.
     */
    private fun reload(activity: MGReWebViewActivity) =
        RoboMenu(activity).also { activity.onCreateOptionsMenu(it) }.findMenuItem(app.getString(R.string.webview_reload)).click()

    @Test
    fun ssoPageOpensWithTheServersTokenAndReloadsWithIt() {
        AppTestSupport.logIn()
        val url = "http://127.0.0.1:18080/web/mypage"
        val (activity, webView) = open(url)
        val shadow = shadowOf(webView)
        // Waits until the WebView has been given a URL rather than asserting right after setup.
        AppTestSupport.waitFor { shadow.lastLoadedUrl != null }
        // The requested URL comes back with member_code appended as a query parameter.
        assertEquals("$url?member_code=U10010001", shadow.lastLoadedUrl)
        assertTrue(shadow.lastAdditionalHttpHeaders["X-Sso-Token"]!!.startsWith("U10010001."))
        assertTrue(CookieManager.getInstance().getCookie(url).contains("sso_token=U10010001."))
        assertNotNull(shadow.getJavascriptInterface("MGReWebviewInterface"))

        // reload fetches the token again instead of WebView.reload
        prefs.ssoSettings = null
        reload(activity)
        AppTestSupport.waitFor { prefs.ssoSettings != null }
        // Zero calls shows that WebView.reload was not used for the SSO page.
        assertEquals(0, shadow.reloadInvocations)

        // a page without an SSO path is reloaded by the WebView
        val (other, otherView) = open("http://127.0.0.1:18080/web/help")
        reload(other)
        assertEquals(1, shadowOf(otherView).reloadInvocations)
    }

    @Test
    fun onlineStoreTabFetchesTheEcTokenAndLoadsWithItsCookies() {
        AppTestSupport.logIn()
        // With no settings stored, the tab has to fetch the EC token itself before it loads.
        prefs.ssoSettings = null // no EC token stored yet
        // The deep-link data in the intent selects the online store tab.
        val intent = MainActivity.createIntent().setData(Uri.parse("tallevel://online_store"))
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        controllers.add(controller)
        var fragment: CustomMGReWebViewFragment? = null
        AppTestSupport.waitFor {
            // The lookup is repeated on each wait, because the tab's fragment may not be visible
            // yet.
            fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<CustomMGReWebViewFragment>()
                .firstOrNull { it.isVisible }
            fragment != null
        }
        val url = app.getString(R.string.bottom_menu_online_store_url)
        val shadow = shadowOf(fragment!!.webView)
        AppTestSupport.waitFor { shadow.lastLoadedUrl != null }
        assertEquals(url, shadow.lastLoadedUrl)
        // single() fails unless exactly one SSO entry was stored.
        val cookies = prefs.ssoSettings!!.single().cookies
        assertEquals(listOf("ec_session", "ec_member"), cookies.map { it.name })
        // The expiry is parsed as an HTTP date in English and must lie in the future.
        val expires = SimpleDateFormat("E, d MMM yyyy HH:mm:ss z", Locale.ENGLISH).parse(cookies[0].expires!!)!!
        assertTrue(expires.time > System.currentTimeMillis())
        assertTrue(CookieManager.getInstance().getCookie(url).contains("ec_session=U10010001."))
        assertTrue(prefs.getEcTokenUpdateTime() > 0)
        assertTrue(EngagementAnalytics.instance!!.screenViews.contains(ScreenView(app.getString(R.string.ea_online_store_category))))
    }
}
