/*
 * Checks the membership tab of MainActivity against the stub server's seed data. Each test logs
 * in, opens the tab through AppTestSupport, and runs the main looper until the fragment's views
 * show what the server sent. Helpers collect views by id across the whole tree, empty the
 * started-activity queue, and find the alert dialog an AlertDialogFragment shows in a given
 * fragment manager. The tests cover the filled items, what stop, restart and destroy do to them,
 * the alert for an invalid token, and the login panel for accounts that are not regular.
 */
package jp.tallevel.membership.ui.kotlin

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import jp.tallevel.app.R
import jp.tallevel.app.account.connection.AccountConnectionActivity
import jp.tallevel.app.sp.qrBarcodeImage
import jp.tallevel.app.ui.membership.qr.QrActivity
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.datamodel.Authorization
import jp.tallevel.testing.AppTestSupport
import jp.tallevel.testing.StubServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The membership tab of MainActivity, its items and its lifecycle. */
@RunWith(RobolectricTestRunner::class)
class MembershipFragmentTest {

    @get:Rule val stub = StubServerRule()
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = SharedPreferencesManager.getInstance()

    /**
     * findViewById returns a platform type, so a missing id fails the test with a null pointer
     * error rather than returning empty text.
     */
    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    /**
     * Depth-first walk that returns the view itself and every descendant with this id, in layout
     * order, so all(root, id)[0] is the first match in the tree.
     */
    private fun all(view: View, id: Int): List<View> = (if (view.id == id) listOf(view) else emptyList()) +
        ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it), id) } } ?: emptyList())

    /**
     * Calls nextStartedActivity until it returns null. This empties Robolectric's queue, so a
     * later call sees only activities started after this one.
     */
    private fun startedActivities() = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()

    /**
     * Returns the first AlertDialogFragment among fm's fragments, or null when there is none or
     * its dialog has not been created yet.
     */
    private fun alert(fm: FragmentManager): AlertDialog? =
        fm.fragments.filterIsInstance<AlertDialogFragment>().firstOrNull()?.dialog as AlertDialog?

    private fun message(dialog: AlertDialog) = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun tabShowsTheServersAccountInEveryItem() {
        AppTestSupport.logIn()
        val (controller, fragment) = AppTestSupport.openMembershipTab()
        val root = fragment.requireView()
        // The point number and the coupon notice arrive from the server asynchronously; "1,200" is
        // the seed point total with grouping.
        AppTestSupport.waitFor { text(root, R.id.pointNumber) == "1,200" && text(root, R.id.membership_coupon_notification).isNotEmpty() }

        assertEquals("山田 太郎", text(root, R.id.membership_card_name))
        assertEquals("2900 0000 1001 2", text(root, R.id.membership_card_number))
        assertNotNull(prefs.qrBarcodeImage)
        assertEquals("ご利用いただけるクーポンが3枚あります", text(root, R.id.membership_coupon_notification))
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.usageConfirmationBannerContainer).visibility)
        // banners (1) and informations (2) of GET membership
        assertEquals(listOf(1, 2), all(root, R.id.membership_section_items).map { (it as ViewGroup).childCount })
        // The park list's adapter holds two items, one for each park in the seed data.
        assertEquals(2, root.findViewById<RecyclerView>(R.id.usage_confirmation_park_recyclerView).adapter!!.itemCount)
        // For a regular account the container around the login button is gone.
        assertEquals(View.GONE, (root.findViewById<View>(R.id.login_button).parent as View).visibility)
        // the server's images: the campaign banner, the usage-confirmation and surfboard-rental banners, both parks
        AppTestSupport.waitFor {
            // Images load asynchronously, so the count is polled until all five ImageViews have a
            // drawable.
            val campaign = (all(root, R.id.membership_section_items)[0] as ViewGroup).getChildAt(0)
            (listOf(campaign) + all(root, R.id.usageConfirmationBanner) + all(root, R.id.surfboardRentalBanner) + all(root, R.id.banner))
                .count { (it as ImageView).drawable != null } == 5
        }

        root.findViewById<View>(R.id.showQrButton).performClick()
        // Only the QR screen was started during the whole test, by the tap.
        assertEquals(listOf(QrActivity::class.java.name), startedActivities())
        // Closes the activity so its pending work does not run into the next test.
        controller.pause().stop().destroy()
    }

    @Test
    fun lifecycleStopsRestartsAndClearsTheItems() {
        AppTestSupport.logIn()
        val (controller, fragment) = AppTestSupport.openMembershipTab()
        val root = fragment.requireView()
        val number = root.findViewById<TextView>(R.id.pointNumber)
        val bar = root.findViewById<ProgressBar>(R.id.progressCount)
        val clock = root.findViewById<TextView>(R.id.countTime)
        // A bar at 60 and a non-empty clock mark the counter as running before the lifecycle steps
        // begin.
        AppTestSupport.waitFor { bar.progress == 60 && clock.text.isNotEmpty() }

        // Stopping resets the bar to 0 and makes the point number INVISIBLE, which keeps its
        // layout space.
        controller.pause().stop()
        assertEquals(0, bar.progress)
        assertEquals(View.INVISIBLE, number.visibility)

        controller.restart().start().resume()
        // The clock text at restart. The wait below requires a different text, so it proves the
        // clock ticks again rather than showing a stale value.
        val stopped = clock.text.toString()
        AppTestSupport.waitFor { bar.progress == 60 && number.isShown && clock.text.toString() != stopped }
        assertEquals("1,200", number.text.toString())

        val card = root.findViewById<TextView>(R.id.membership_card_name)
        controller.pause().stop().destroy()
        // Destroying clears the card name and hides its parent, so no account data is left in the
        // views.
        assertEquals("", card.text.toString())
        assertEquals(View.GONE, (card.parent as View).visibility)
    }

    /** The unsubscribed-user logout is app/LogoutTest's; any other account error is the default alert. */
    @Test
    fun otherAccountErrorsGetTheDefaultAlertNotTheLogout() {
        AppTestSupport.logIn()
        // Replaces the logged-in token with one the stub server does not know, so the tab's
        // requests are refused.
        prefs.authorization = Authorization("no-such-token")
        val (controller, tab) = AppTestSupport.openMembershipTab()
        var dialog: AlertDialog? = null
        // The dialog is captured in the same pass that finds it; it belongs to the tab's child
        // fragment manager.
        AppTestSupport.waitFor { alert(tab.childFragmentManager)?.also { dialog = it } != null }
        assertEquals("認証情報が無効です。もう一度ログインしてください。", message(dialog!!))
        // No alert on the activity's manager, the account still authorized and the activity not
        // finishing together show that no logout happened.
        assertNull(alert(controller.get().supportFragmentManager))
        assertTrue(AccountManager.isAuthorized())
        assertFalse(controller.get().isFinishing)
    }

    @Test
    fun loginPanelShowsForAccountsThatAreNotRegular() {
        AppTestSupport.logIn() // a regular account is stored: the panel starts hidden
        // The provisional seed token makes the tab's fetch store account "1004", which is not
        // regular.
        prefs.authorization = Authorization("seed-token-provisional")
        val (_, fragment) = AppTestSupport.openMembershipTab()
        val button = fragment.requireView().findViewById<View>(R.id.login_button)
        // The panel shows only after the account that the server returned for the new token has
        // been stored.
        AppTestSupport.waitFor { prefs.account?.id == "1004" }
        assertTrue(button.isShown)
        button.performClick()
        // startedActivities empties the whole queue; only its last entry is checked to be the
        // login screen the tap started.
        assertEquals(AccountConnectionActivity::class.java.name, startedActivities().last())
    }
}
