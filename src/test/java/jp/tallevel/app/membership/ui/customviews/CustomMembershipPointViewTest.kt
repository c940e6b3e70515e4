/*
 * Exercises the points item on the membership tab through the fragment's real view. It checks the
 * count-up to the final balance, the two rank gauge bars and their per-layer colour filters, the
 * history link and the reset on a registration-completed event. The account comes from the stub
 * server, or from copies fed straight into loadAccount with an edited rank_gauge or point.
 * Animation frames are paused so that AppTestSupport.waitFor can step them and catch an
 * intermediate value.
 */
package jp.tallevel.app.membership.ui.customviews

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.LayerDrawable
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import jp.tallevel.app.R
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.Authorization
import jp.tallevel.testing.AppTestSupport
import jp.tallevel.testing.StubServerRule
import jp.tallevel.webview.ec.FutureShopRegistrationCompletedEvent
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
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** The points item of the membership tab (count-up, rank gauge, history link). */
@RunWith(RobolectricTestRunner::class)
class CustomMembershipPointViewTest {

    /**
     * Supplies the account, the rank gauge and the pages for the history link.
     */
    @get:Rule val stub = StubServerRule()
    private val prefs get() = SharedPreferencesManager.getInstance()

    /**
     * Reads the colour filter on one layer of the bar's progress LayerDrawable. Per the tests
     * below, layer 0 follows background_color, and layers 1 and 2 follow the drawing colour.
     */
    private fun filter(bar: ProgressBar, layer: Int) = (bar.progressDrawable as LayerDrawable).getDrawable(layer).colorFilter

    /**
     * Builds the filter the view is expected to apply. assertEquals compares filters with equals,
     * so both the colour and the SRC_ATOP mode must match.
     */
    private fun tint(color: String) = PorterDuffColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP)

    /** Taro's account with its original_response's rank gauge changed by [gauge]. */
    @Suppress("UNCHECKED_CAST")
    private fun withGauge(account: Account, gauge: (MutableMap<String, Any?>) -> Unit): Account {
        // Copies the original response and its rank_gauge map before applying [gauge], so the
        // account's own maps are left untouched. The response must already hold a rank_gauge map.
        val response = (account.originalResponse as Map<String, Any?>).toMutableMap()
        response["rank_gauge"] = (response["rank_gauge"] as Map<String, Any?>).toMutableMap().also(gauge)
        return account.copy(originalResponse = response)
    }

    @Test
    fun pointsCountUpAndTheBarsTakeTheGaugeColours() {
        ShadowChoreographer.setPaused(true) // animation frames follow the clock that waitFor advances
        AppTestSupport.logIn()
        // Returns the controller of the hosting activity and the membership fragment shown in it.
        val (tab, fragment) = AppTestSupport.openMembershipTab()
        val root = fragment.requireView()
        val number = root.findViewById<TextView>(R.id.pointNumber)
        val count = root.findViewById<ProgressBar>(R.id.progressCount)
        val amount = root.findViewById<ProgressBar>(R.id.purchaseAmount)

        var between = 0L
        // Waits until the number shows a value from 1 to 1199, proving it counts up rather than
        // jumping to 1,200. Commas are stripped so that "1,200" parses, and any text that does not
        // parse counts as 0.
        AppTestSupport.waitFor {
            val shown = number.text.toString().replace(",", "").toLongOrNull() ?: 0
            if (shown in 1..1199) between = shown
            between > 0
        }
        AppTestSupport.waitFor { number.text.toString() == "1,200" }
        // Both gauge percentages come from the stub account: 60 for the purchase count and 46 for
        // the amount.
        assertEquals(60, count.progress)
        assertEquals(46, amount.progress)
        assertEquals("ゴールドまであと2回", root.findViewById<TextView>(R.id.progressMessage).text.toString())
        for (bar in listOf(count, amount)) {
            assertEquals(tint("#DDDDDD"), filter(bar, 0))
            assertEquals(tint("#E8A317"), filter(bar, 1))
            assertEquals(tint("#E8A317"), filter(bar, 2))
        }

        // A colour that does not parse leaves its layer untinted.
        fragment.loadAccount(withGauge(prefs.account!!) { it["background_color"] = "gold" })
        // loadAccount applies the new gauge asynchronously. Only the background layer loses its
        // tint, while the drawing layers keep theirs.
        AppTestSupport.waitFor { filter(count, 0) == null }
        assertEquals(tint("#E8A317"), filter(count, 1))

        root.findViewById<View>(R.id.pointHistory).performClick()
        val history = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MGReWebViewActivity::class.java.name, history.component!!.className)
        // The URL is checked inside the decoded intent URI, because it may be encoded there. The
        // raw URI is the message shown on failure.
        assertTrue(history.toUri(0), android.net.Uri.decode(history.toUri(0)).contains("/web/points/history"))

        // A completed FutureShop registration clears the points until the next load.
        RxEventBus.post(FutureShopRegistrationCompletedEvent())
        AppTestSupport.waitFor { root.findViewById<View>(R.id.rootLayout).visibility == View.GONE }
        // The reset also empties the gauge.
        assertEquals(0, count.progress)

        // once the tab is gone, the item no longer answers the event
        tab.pause().stop().destroy()
        // The number is made visible first, so a handler that was still subscribed would be seen
        // changing it.
        number.visibility = View.VISIBLE
        RxEventBus.post(FutureShopRegistrationCompletedEvent())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, number.visibility)
    }

    @Test
    fun missingGaugeShowsThePointsAtOnceNullBalanceHidesTheNumber() {
        // Stores only an authorization, so the tab has to fetch the account from the stub server.
        prefs.authorization = Authorization("seed-token-provisional")
        val (_, fragment) = AppTestSupport.openMembershipTab()
        val root = fragment.requireView()
        val number = root.findViewById<TextView>(R.id.pointNumber)
        val count = root.findViewById<ProgressBar>(R.id.progressCount)
        AppTestSupport.waitFor { prefs.account != null }
        // With no rank gauge in this account, the points show at once as "0" and the gauge
        // container stays hidden.
        assertEquals("0", number.text.toString())
        assertTrue(number.isShown)
        assertEquals(View.GONE, (count.parent as View).visibility)

        // No balance: the gauge still fills while the number and unit stay hidden.
        val gauge = mapOf(
            "purchase_count" to mapOf("percentage" to 30, "next_purchase_count_message" to "あと3回"),
            "purchase_amount" to mapOf("percentage" to 80, "next_purchase_amount_message" to "あと1,000円"),
            "background_color" to "#EEEEEE", "drawing_color" to "#9E9E9E"
        )
        val account = prefs.account!!
        // A null balance hides both the number and its unit, while the gauge still fills from the
        // map above.
        fragment.loadAccount(account.copy(
            point = account.point!!.copy(balance = null),
            originalResponse = mapOf("rank_gauge" to gauge)
        ))
        AppTestSupport.waitFor { count.progress == 30 && count.isShown }
        AppTestSupport.waitFor { root.findViewById<ProgressBar>(R.id.purchaseAmount).progress == 80 }
        assertEquals(View.GONE, number.visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.pointUnit).visibility)
        assertNull(number.text?.toString()?.takeIf { it.isNotEmpty() })

        // A gauge without point data animates to its end.
        fragment.loadAccount(account.copy(point = null, originalResponse = mapOf("rank_gauge" to gauge)))
        // Three seconds of looper time let the gauge animation finish at its target of 30.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(30, count.progress)
    }
}
