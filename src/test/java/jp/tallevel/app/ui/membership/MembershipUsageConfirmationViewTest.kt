/*
 * Tests the usage confirmation section of the membership tab and the banner that opens its web
 * page. The first test uses the default login's server data, then checks the rental banner, two
 * park rows (only the first with a place area) and a clock that keeps changing, always on the main
 * thread. The second logs in as an account with no usage confirmation, then feeds
 * fragment.loadAccount hand-made responses under "usage_confirmation"/"contracts" to pin down
 * which cases count as a contract and what each shows. Both pause and stop the activity controller
 * at the end.
 */
package jp.tallevel.app.ui.membership

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import jp.tallevel.app.R
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.testing.AppTestSupport
import jp.tallevel.testing.StubServerRule
import jp.tallevel.webview.ui.MGReWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Usage confirmation (contracts, parks, clock) and its banner in the membership tab. */
@RunWith(RobolectricTestRunner::class)
class MembershipUsageConfirmationViewTest {

    @get:Rule val stub = StubServerRule()
    /**
     * A getter, so each read returns the manager's current instance.
     */
    private val prefs get() = SharedPreferencesManager.getInstance()

    private fun visibility(root: View, id: Int) = root.findViewById<View>(id).visibility

    /**
     * Collects the texts of all TextViews under the view, depth first and in child order; other
     * leaf views add nothing. For a row with a LinearLayout holding two TextViews, the result is
     * those two strings in layout order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun contractsParksAndTheTickingClock() {
        AppTestSupport.logIn()
        val (controller, fragment) = AppTestSupport.openMembershipTab()
        val root = fragment.requireView()
        val parks = root.findViewById<RecyclerView>(R.id.usage_confirmation_park_recyclerView)
        val clock = root.findViewById<TextView>(R.id.countTime)
        // A HashSet, so a thread that updates the clock many times is counted once; the listener
        // is added before the first wait so the initial fill is recorded too.
        val tickThreads = HashSet<Thread>()
        clock.doAfterTextChanged { tickThreads += Thread.currentThread() }
        // Waits for both park rows to be laid out and for the clock's first text.
        AppTestSupport.waitFor { parks.childCount == 2 && clock.text.isNotEmpty() }

        assertEquals(View.VISIBLE, visibility(root, R.id.usageConfirmationContainer))
        assertEquals(View.VISIBLE, visibility(root, R.id.surfboardRentalBannerArea))
        assertEquals("サーフボードレンタル契約中", root.findViewById<TextView>(R.id.surfboardRentalMessage).text.toString())
        val (first, second) = (0..1).map { parks.getChildAt(it) }
        // The collected texts are the failure message, so a mismatch shows what the row actually
        // held.
        assertTrue(texts(first).toString(), texts(first).contains("ストリートエリア 年間パス 2026/04/01〜2027/03/31"))
        assertEquals(View.VISIBLE, visibility(first, R.id.placeArea))
        assertEquals(View.GONE, visibility(second, R.id.placeArea))
        // Only checks the shape of the clock text: a date and a time with zero-padded fields.
        assertTrue(clock.text.matches(Regex("\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}:\\d{2}")))
        val shown = clock.text.toString()
        // Waits for a second, different text to prove the clock ticks; the thread set then shows
        // every update ran on the main looper's thread.
        AppTestSupport.waitFor { clock.text.toString() != shown }
        assertEquals(setOf(Looper.getMainLooper().thread), tickThreads)

        root.findViewById<View>(R.id.usageConfirmationBanner).performClick()
        val banner = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MGReWebViewActivity::class.java.name, banner.component!!.className)
        // toUri(0) writes the intent's extras into the string, so once percent-escapes are decoded
        // the page URL can be found inside it; the raw string is the failure message.
        assertTrue(banner.toUri(0), android.net.Uri.decode(banner.toUri(0)).contains("/web/usage_confirmation"))
        controller.pause().stop()
    }

    @Test
    fun contractRules() {
        AppTestSupport.logIn("hanako@example.com", "hanako5678")
        val (controller, fragment) = AppTestSupport.openMembershipTab()
        val root = fragment.requireView()
        val parks = root.findViewById<RecyclerView>(R.id.usage_confirmation_park_recyclerView)
        // The stored account id shows that this login's data has arrived before anything is
        // asserted.
        AppTestSupport.waitFor { prefs.account?.id == "1002" }
        // No usage confirmation: nothing of it nor of its banner is shown.
        assertEquals(View.GONE, visibility(root, R.id.usageConfirmationContainer))
        assertEquals(View.GONE, visibility(root, R.id.usageConfirmationBannerContainer))

        // Builds an account copy whose originalResponse holds only the given contracts map, then
        // idles the main looper so the view reflects it before the next assert.
        fun load(contracts: Map<String, Any?>) {
            val response = mapOf("usage_confirmation" to mapOf("contracts" to contracts))
            fragment.loadAccount(prefs.account!!.copy(originalResponse = response))
            shadowOf(Looper.getMainLooper()).idle()
        }
        // A rental entry whose three fields are all null.
        val noRental = mapOf("banner_image" to null, "banner_message" to null, "banner_rental_period" to null)

        // An empty park list and no rental: no contracts.
        load(mapOf("park_usage" to emptyList<Any>()))
        assertEquals(View.GONE, visibility(root, R.id.usageConfirmationContainer))

        // A rental object without data still counts as a contract, but is not shown as a rental.
        load(mapOf("surfboard_rental" to noRental))
        assertEquals(View.VISIBLE, visibility(root, R.id.usageConfirmationContainer))
        assertEquals(View.GONE, visibility(root, R.id.surfboardRentalBannerArea))
        // With no park_usage key, the park list is never given an adapter.
        assertNull(parks.adapter)

        // An empty text is data.
        load(mapOf("surfboard_rental" to noRental + ("banner_message" to "")))
        assertEquals(View.VISIBLE, visibility(root, R.id.surfboardRentalBannerArea))

        // A park without places: one row, its place area hidden.
        load(mapOf("park_usage" to listOf(mapOf("name" to "湘南スケートパーク", "place" to null))))
        assertEquals(View.VISIBLE, visibility(root, R.id.usageConfirmationContainer))
        assertEquals(View.GONE, visibility(root, R.id.surfboardRentalBannerArea))
        AppTestSupport.waitFor { parks.childCount == 1 }
        // A null place hides the row's place area but the park still makes a row.
        assertEquals(View.GONE, visibility(parks.getChildAt(0), R.id.placeArea))
        controller.pause().stop()
    }
}
