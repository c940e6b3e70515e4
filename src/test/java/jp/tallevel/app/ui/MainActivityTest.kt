/*
 * Robolectric tests of MainActivity's bottom navigation: which tabs the menu holds under each plan
 * setting, which fragment each tab shows, the toolbar barcode action, the cart button and
 * app-scheme links that pick a tab. Each test logs in first, then builds the activity through
 * start or, in the first test, from the intent the launch entry activity starts. Selecting a tab
 * shows a fragment tagged "tab_<itemId>", which appears asynchronously, so select polls for it
 * with AppTestSupport.waitFor. Started activities are read from the shadow application, which
 * hands out each started intent once and then returns null.
 */
package jp.tallevel.app.ui

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.tallevel.app.MyApplication
import jp.tallevel.app.R
import jp.tallevel.app.service.DeepLinkEntryPointActivity
import jp.tallevel.app.service.cart.CartManager
import jp.tallevel.app.webviewtab.CustomMGReWebViewFragment
import jp.tallevel.item.ui.barcode.BarcodeScanActivity
import jp.tallevel.membership.ui.kotlin.MembershipFragment
import jp.tallevel.testing.AppTestSupport
import jp.tallevel.testing.StubServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The main screen's bottom tabs, toolbar barcode item, cart icon and tab links. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @get:Rule val stub = StubServerRule()
    /**
     * A getter, so the application is fetched anew on each use rather than captured when the test
     * object is built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Every test starts logged in, including the entry-plan test, so its missing membership
        // tab comes from the plan setting alone.
        AppTestSupport.logIn()
    }

    /** MainActivity as the launcher hands over to it (the launcher has cancelled the start-up popups). */
    private fun start(intent: Intent = MainActivity.createIntent()): MainActivity {
        // Runs before the activity is built, so whatever state it sets is already in place when
        // onCreate runs.
        MyApplication.instance.cancelStartup()
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    private val MainActivity.navigation get() = findViewById<BottomNavigationView>(R.id.bottom_navigation)

    /**
     * Item ids in menu order, so an assertEquals against a list also checks the tab order.
     */
    private fun MainActivity.tabIds() = (0 until navigation.menu.size()).map { navigation.menu.getItem(it).itemId }

    /**
     * Sets selectedItemId, then polls until the fragment tagged "tab_" followed by that numeric id
     * exists and is visible, and returns it; the !! on the result relies on waitFor returning only
     * after the lambda has given true.
     */
    private fun MainActivity.select(itemId: Int): Fragment {
        navigation.selectedItemId = itemId
        var shown: Fragment? = null
        AppTestSupport.waitFor {
            shown = supportFragmentManager.findFragmentByTag("tab_$itemId")?.takeIf { it.isVisible }
            shown != null
        }
        return shown!!
    }

    /**
     * Needs the fragment's view to exist, because requireView throws otherwise; it reads the
     * TextView R.id.title inside that view.
     */
    private fun Fragment.text() = requireView().findViewById<TextView>(R.id.title).text.toString()

    @Test
    fun launcherStartShowsTheTabsWithMembership() {
        // Starts the entry activity with the package's own launch intent, then waits for the
        // intent it starts and keeps it in next.
        val entry = Robolectric.buildActivity(DeepLinkEntryPointActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        var next: Intent? = null
        AppTestSupport.waitFor { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        // The entry activity is paused before MainActivity is built from the captured intent, as
        // in a real hand-over.
        entry.pause()
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // Five tabs in this order when the plan setting is not overridden.
        assertEquals(listOf(R.id.menu_contents, R.id.menu_coupon, R.id.menu_online_store, R.id.menu_store, R.id.menu_membership), main.tabIds())
        assertTrue(MyApplication.instance.hasMembershipTab())
        assertEquals("コンテンツ", main.select(R.id.menu_contents).text())
        // Selecting the contents tab also sets the activity title to the fragment's title text.
        assertEquals("コンテンツ", main.title.toString())
    }

    @Test
    fun entryPlanHasFourTabsWithoutMembership() {
        AppTestSupport.overrideSettings(strings = mapOf(R.string.plan_type to "entry"))
        // With plan_type set to "entry", the last tab (membership) is missing and the other four
        // keep their order.
        assertEquals(listOf(R.id.menu_contents, R.id.menu_coupon, R.id.menu_online_store, R.id.menu_store), start().tabIds())
        assertFalse(MyApplication.instance.hasMembershipTab())
    }

    @Test
    fun eachTabShowsItsRootFragmentAndKeepsIt() {
        val main = start()
        // Kept so the final assertSame can show that returning to the tab reuses this same
        // instance.
        val contents = main.select(R.id.menu_contents)
        assertEquals("クーポン", main.select(R.id.menu_coupon).text())
        val store = main.select(R.id.menu_online_store) as CustomMGReWebViewFragment
        // The online store fragment's root view is itself the WebView, and its URL loads later, so
        // the test waits for it; startsWith leaves room for text appended after the configured
        // URL.
        AppTestSupport.waitFor { shadowOf(store.requireView() as WebView).lastLoadedUrl != null }
        assertTrue(shadowOf(store.requireView() as WebView).lastLoadedUrl.startsWith(app.getString(R.string.bottom_menu_online_store_url)))
        assertEquals("店舗", main.select(R.id.menu_store).text())
        assertTrue(main.select(R.id.menu_membership) is MembershipFragment)
        // Tabs are hidden rather than replaced: the first fragment comes back as the same object,
        // and the store fragment is still held but no longer visible.
        assertSame(contents, main.select(R.id.menu_contents))
        assertFalse(store.isVisible)
    }

    @Test
    fun toolbarBarcodeItemAndCartIconOpenTheirScreens() {
        val main = start()
        val toolbar = main.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        // performIdentifierAction returns true only when the menu item's action was handled.
        assertTrue(toolbar.menu.performIdentifierAction(R.id.toolbar_item_barcode, 0))
        assertEquals(BarcodeScanActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // After the cart refresh the count view is shown once data arrives; "2" is the count the
        // test server returns.
        CartManager.update()
        val count = main.findViewById<TextView>(R.id.cart_count)
        AppTestSupport.waitFor { count.isShown }
        assertEquals("2", count.text.toString())
        main.findViewById<android.view.View>(R.id.cart_button).performClick()
        // The cart button opens a screen whose "key_url" extra carries the cart page URL.
        assertEquals("https://developer.android.com/", shadowOf(app).nextStartedActivity.getStringExtra("key_url"))

        // The online-store tab has no cart page.
        main.select(R.id.menu_online_store)
        main.findViewById<android.view.View>(R.id.cart_button).performClick()
        // Null here means the click started nothing; the two earlier intents were already taken
        // off the queue by the calls above.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun appSchemeLinkWithATabsHostSelectsThatTab() {
        // Each link's host names one tab; every pair builds a new activity whose intent data holds
        // the link.
        for ((link, tab) in listOf("tallevel://coupon" to R.id.menu_coupon, "tallevel://online_store" to R.id.menu_online_store, "tallevel://membership" to R.id.menu_membership)) {
            val main = start(MainActivity.createIntent().setData(Uri.parse(link)))
            // Tab selection from the link is asynchronous, so the test waits for the selected id
            // before it checks that the tagged fragment is visible.
            AppTestSupport.waitFor { main.navigation.selectedItemId == tab }
            assertTrue(main.supportFragmentManager.findFragmentByTag("tab_$tab")!!.isVisible)
        }
    }
}
