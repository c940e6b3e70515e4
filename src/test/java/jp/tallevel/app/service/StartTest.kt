/*
 * Starts DeepLinkEntryPointActivity with the package's launcher intent and follows the first
 * activity it starts. A logged-out user reaches the walkthrough, whose first page is checked by
 * collecting the visible text from its fragment view. A logged-in user reaches MainActivity with a
 * timestamp extra once the splash has finished.
 */
package jp.tallevel.app.service

import android.content.Intent
import android.widget.TextView
import jp.tallevel.app.MyApplication
import jp.tallevel.app.R
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.testing.AppTestSupport
import jp.tallevel.testing.StubServerRule
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The launcher shows the splash, then routes by authorization. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @get:Rule val stub = StubServerRule()
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Asks the package manager for the launcher intent, which must exist. It then polls for the
     * next started activity until the splash finishes routing.
     */
    private fun launch(): Intent {
        assertTrue(app is MyApplication)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(DeepLinkEntryPointActivity::class.java, launcher).setup()
        var next: Intent? = null
        AppTestSupport.waitFor { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    @Test
    fun loggedOutReachesTheWalkthroughFirstPage() {
        val next = launch()
        assertEquals(WalkThroughActivity::class.java.name, next.component!!.className)
        // The splash is marked done by the time routing has happened.
        assertTrue(MyApplication.instance.isSplashDone)

        val walkThrough = Robolectric.buildActivity(WalkThroughActivity::class.java, next).setup().get()
        // Waits until the walkthrough's first page fragment has been added.
        AppTestSupport.waitFor { walkThrough.supportFragmentManager.fragments.isNotEmpty() }
        val texts = ArrayList<String>()
        // Walks the view tree and collects the text of every TextView that isShown, which means
        // the view and all of its ancestors are visible.
        fun collect(view: android.view.View) {
            if (view is TextView && view.isShown) texts.add(view.text.toString())
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(walkThrough.supportFragmentManager.fragments.first().requireView())
        // If the check fails, the collected texts are printed.
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.walk_through_appeal_title_01)))
    }

    @Test
    fun loggedInReachesMainAfterSynchronization() {
        AppTestSupport.logIn()
        val next = launch()
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(next.hasExtra("KeyNotificationTimestamp"))
    }
}
