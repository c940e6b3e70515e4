/*
 * Tests RestoreActivity, opened through the ActivityLocator, which restores an account from a code
 * and a PIN. The restore helper builds the activity, fills both fields and taps the recover button
 * without waiting; each test then polls for the result the server sends back. A right pair starts
 * MainActivity, finishes the screen, authorizes and stores the account. A wrong pair shows the
 * server's message in an AlertDialogFragment, hides the progress overlay and starts nothing. The
 * two locator entry points also set the title: one uses the string passed in, the other the
 * default restore_title.
 */
package jp.tallevel.app.ui.membership.restore

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import jp.tallevel.app.R
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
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

/** The restore screen opened through the ActivityLocator. */
@RunWith(RobolectricTestRunner::class)
class RestoreActivityTest {

    @get:Rule val stub = StubServerRule()
    private val app get() = RuntimeEnvironment.getApplication()

    private fun restore(intent: Intent, code: String, pin: String): RestoreActivity {
        val activity = Robolectric.buildActivity(RestoreActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.idEdit).setText(code)
        activity.findViewById<EditText>(R.id.pinEdit).setText(pin)
        // Returns right after the tap; the server's reply arrives later, so callers must wait for
        // its effects.
        activity.findViewById<View>(R.id.recoverbtn).performClick()
        return activity
    }

    @Test
    fun codeAndPinRestoreTheAccount() {
        // The string passed to the locator becomes the activity title, as the next assert checks.
        val intent = MGReBaseApplication.getInstance().activityLocator.getRestoreActivityIntent("引き継ぎ")
        val activity = restore(intent, "48217730", "2468")
        assertEquals("引き継ぎ", activity.title)
        var next: Intent? = null
        // Polls until an activity is started and keeps its intent, since nextStartedActivity
        // returns null until then.
        AppTestSupport.waitFor { shadowOf(app).nextStartedActivity?.also { next = it } != null }

        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        assertTrue(activity.isFinishing)
        assertTrue(AccountManager.isAuthorized())
        // The restored account's id, not the id of any earlier login, is what ends up stored.
        assertEquals("1002", SharedPreferencesManager.getInstance().account!!.id)
    }

    @Test
    fun wrongPairShowsTheServersError() {
        // The locator's property form takes no title, so the default restore_title is used.
        val intent = MGReBaseApplication.getInstance().activityLocator.restoreActivityIntent
        val activity = restore(intent, "48217730", "0000")
        assertEquals(app.getString(R.string.restore_title), activity.title)
        var dialog: AlertDialog? = null
        AppTestSupport.waitFor {
            // The dialog is shown only after the server's reply, so the test polls the fragment
            // manager for an AlertDialogFragment and reads its dialog, which stays null until it
            // exists.
            dialog = activity.supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment>()
                .firstOrNull()?.dialog as AlertDialog?
            dialog != null
        }
        val message = dialog!!.findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertEquals("引き継ぎコードまたは暗証番号が正しくありません。", message)
        // The progress overlay is hidden again once the error arrives.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress_base).visibility)
        assertFalse(AccountManager.isAuthorized())
        assertFalse(activity.isFinishing)
        // Null means the failed restore started no activity.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
