/*
 * Checks WalkThroughActivity: paging across its three pages with the next button, the button,
 * indicator and swipe rules on each page, the back key, what onFinish starts over MainActivity for
 * given settings and preferences, and the login intent that jumps to the last page and opens
 * AccountConnectionActivity. Activities are built with Robolectric, and the main looper is
 * advanced 600 ms after each step so pager scrolls settle. started empties the started-activity
 * queue and reverses it into start order. Settings come from overrideSettings, and each call
 * replaces every earlier override.
 */
package jp.tallevel.walkthrough.kotlin.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import jp.co.lanches.engagementanalytics.EngagementAnalytics
import jp.tallevel.app.R
import jp.tallevel.app.account.connection.AccountConnectionActivity
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.brand.ui.favorite.FavoriteBrandsActivity
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.AppConfigurations
import jp.tallevel.membership.ui.profile.ProfileActivity
import jp.tallevel.testing.AppTestSupport
import jp.tallevel.testing.StubServerRule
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
import java.time.Duration

/** The walkthrough pages, their button, indicator and swipe rules, login skip and the finish. */
@RunWith(RobolectricTestRunner::class)
class WalkThroughActivityTest {

    @get:Rule val stub = StubServerRule()
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = SharedPreferencesManager.getInstance()

    /**
     * setup takes the activity through create, start and resume; idle then runs what those steps
     * posted.
     */
    private fun launch(intent: Intent): WalkThroughActivity {
        val activity = Robolectric.buildActivity(WalkThroughActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    /**
     * Advances the main looper clock by 600 ms and runs every post that falls due in that time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    /** The activities started since the last call, in start order. */
    private fun started(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList().asReversed()

    /**
     * The !! fails the test if a started intent has no component.
     */
    private fun nextStarted(): List<String> = started().map { it.component!!.className }

    @Test
    fun pagesThenStartLeadToMain() {
        val activity = launch(MGReBaseApplication.getInstance().activityLocator.walkThroughIntent)
        val binding = activity.binding
        // Pages 0 and 1 share the same next button text, indicator and swiping rules, and each
        // click moves one page on.
        for (page in 0..1) {
            assertEquals(page, binding.container.currentItem)
            assertEquals(View.VISIBLE, binding.nextButton.visibility)
            assertEquals(app.getString(R.string.walkthrough_button_start_next_text), binding.nextButton.text.toString())
            assertEquals(View.VISIBLE, binding.pagerIndicator.visibility)
            assertTrue(binding.container.isUserInputEnabled)
            binding.nextButton.performClick()
            idle()
        }
        // After two clicks the last page, 2, shows: button and indicator are INVISIBLE and swiping
        // is off.
        assertEquals(2, binding.container.currentItem)
        assertEquals(View.INVISIBLE, binding.nextButton.visibility)
        assertEquals(View.INVISIBLE, binding.pagerIndicator.visibility)
        assertFalse(binding.container.isUserInputEnabled)

        // start_button belongs to the last page's layout, so it is found through the activity
        // instead of the binding.
        activity.findViewById<View>(R.id.start_button).performClick()
        AppTestSupport.waitFor { activity.isFinishing }
        assertEquals(listOf(MainActivity::class.java.name), nextStarted())
        // Starting stores a provisional account and registers exactly one device token with the
        // stub server.
        assertEquals(Account.Status.PROVISIONAL, prefs.getAccountStatus())
        assertEquals(1, stub.server.deviceTokens().size)
        // The analytics screen views, in order, are the two pages and then the start page.
        assertEquals(listOf(R.string.ea_walkthrough_01, R.string.ea_walkthrough_02, R.string.ea_walkthrough_app_start).map(app::getString),
            EngagementAnalytics.instance!!.screenViews.map { it.name })
    }

    @Test
    fun flickFlagOffStopsSwipingAndBackGoesToThePreviousPage() {
        // With the flick flag off, swiping is off from page 0 and stays off after paging.
        AppTestSupport.overrideSettings(bools = mapOf(R.bool.walk_through_flick_enable to false))
        val activity = launch(WalkThroughActivity.createIntent())
        val binding = activity.binding
        assertFalse(binding.container.isUserInputEnabled)
        binding.nextButton.performClick()
        idle()
        assertEquals(1, binding.container.currentItem)
        assertFalse(binding.container.isUserInputEnabled)

        // Back on page 1 goes to page 0; back on page 0 does nothing and the activity stays open.
        activity.onBackPressed()
        idle()
        assertEquals(0, binding.container.currentItem)
        activity.onBackPressed()
        idle()
        assertEquals(0, binding.container.currentItem)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun finishPutsTheBrandListOrTheProfileOverMain() {
        // With these preferences and display_account_info_first on, finishing puts the brand list
        // over main.
        prefs.appConfigurations = AppConfigurations(true)
        prefs.isFirstBrandListShow = true
        AppTestSupport.overrideSettings(bools = mapOf(R.bool.display_account_info_first to true))
        launch(WalkThroughActivity.createIntent()).onFinish()
        assertEquals(listOf(MainActivity::class.java.name, FavoriteBrandsActivity::class.java.name), nextStarted())

        // With the brand list already shown, the profile screen is started instead.
        prefs.isFirstBrandListShow = false
        launch(WalkThroughActivity.createIntent()).onFinish()
        assertEquals(listOf(MainActivity::class.java.name, ProfileActivity::class.java.name), nextStarted())

        // the entry plan always shows the profile; the location dialog is asked for outside it only
        val location = mapOf(R.bool.display_location_permission_dialog_first to true, R.bool.enable_in_store_mode to true)
        // This call drops the earlier display_account_info_first override, yet the entry plan
        // still shows the profile and gives main no location extra.
        AppTestSupport.overrideSettings(strings = mapOf(R.string.plan_type to "entry"), bools = location)
        launch(WalkThroughActivity.createIntent()).onFinish()
        var intents = started()
        assertEquals(listOf(MainActivity::class.java.name, ProfileActivity::class.java.name), intents.map { it.component!!.className })
        assertFalse(intents[0].hasExtra("KeyShowLocationDialogFirst"))

        // A new override leaves plan_type at its default, so only main starts, and it carries the
        // "KeyShowLocationDialogFirst" extra.
        AppTestSupport.overrideSettings(bools = location)
        launch(WalkThroughActivity.createIntent()).onFinish()
        intents = started()
        assertEquals(listOf(MainActivity::class.java.name), intents.map { it.component!!.className })
        assertTrue(intents[0].hasExtra("KeyShowLocationDialogFirst"))
    }

    @Test
    fun loginIntentOpensLoginOverTheStartPageAndItsResultFinishes() {
        // The login intent carries an id to prefill, opens on the last page and starts the login
        // screen at once.
        val activity = launch(WalkThroughActivity.createLoginIntent("taro@example.com"))
        assertEquals(2, activity.binding.container.currentItem)
        val login = shadowOf(app).nextStartedActivity
        assertEquals(AccountConnectionActivity::class.java.name, login.component!!.className)

        // Built from the recorded intent so that its extras reach the login screen, which prefills
        // the id field.
        val connection = Robolectric.buildActivity(AccountConnectionActivity::class.java, login).setup().get()
        idle()
        assertEquals("taro@example.com", connection.findViewById<EditText>(R.id.idEditText).text.toString())
        connection.findViewById<EditText>(R.id.passwordEditText).setText("taro1234")
        // registerButton sends the login to the stub server with the seed credentials.
        connection.findViewById<View>(R.id.registerButton).performClick()
        AppTestSupport.waitFor { connection.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(connection).resultCode)
        // The login screen only sets RESULT_OK and finishes; it starts nothing itself.
        assertNull(shadowOf(app).nextStartedActivity)

        // Delivers the login screen's result to the walkthrough, which then finishes and starts
        // MainActivity alone.
        shadowOf(activity).receiveResult(login, shadowOf(connection).resultCode, shadowOf(connection).resultIntent)
        assertTrue(activity.isFinishing)
        assertEquals(listOf(MainActivity::class.java.name), nextStarted())
    }
}
