/*
 * Drives the barcode scan screen as a user would: it types a code, taps search and then answers or
 * inspects the confirmation dialog. It checks the item search URL that gets started, including its
 * code, user code, navigation type and flags. Helper methods idle the main looper after each
 * click, so posted work has run before anything is asserted. It also tests the 12-digit padding
 * rule in mapDetectedBarcode directly, and the cases where no confirmation is shown.
 */
package jp.tallevel.app.delegate

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import jp.tallevel.app.R
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.item.ui.barcode.BarcodeScanActivity
import jp.tallevel.testing.AppTestSupport
import jp.tallevel.testing.StubServerRule
import jp.tallevel.webview.MGReWebViewNavigationType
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

/** A code typed on the barcode scan screen opens the item search page. */
@RunWith(RobolectricTestRunner::class)
class ItemServiceLocatorDelegateTest {

    /**
     * Serves the web pages and API calls on the local stub server for each test.
     */
    @get:Rule val stub = StubServerRule()
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Builds and resumes a fresh BarcodeScanActivity, enters the code and presses search. Idling
     * the main looper lets the click's posted work, such as showing a dialog or starting an
     * activity, finish before the caller asserts.
     */
    private fun scan(code: String): BarcodeScanActivity {
        val scan = Robolectric.buildActivity(BarcodeScanActivity::class.java).setup().get()
        scan.findViewById<EditText>(R.id.barcode_edit_text).setText(code)
        scan.findViewById<Button>(R.id.search_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return scan
    }

    /**
     * Uses single(), so the test fails if there is no AlertDialogFragment or more than one.
     */
    private fun confirmation(scan: BarcodeScanActivity): AlertDialog =
        scan.supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment>().single().dialog as AlertDialog

    /**
     * Idles the looper after the click so the button's handler has run before the next assertion.
     */
    private fun AlertDialog.click(button: Int) {
        getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun twelveDigitCodeOpensTheSearchPageAfterConfirmation() {
        // Logging in gives the URL a user code to fill in.
        AppTestSupport.logIn()
        // Pressing the negative button cancels, so no activity is started.
        scan("490123456789").let { confirmation(it).click(AlertDialog.BUTTON_NEGATIVE) }
        assertNull(shadowOf(app).nextStartedActivity)

        val dialog = confirmation(scan("490123456789"))
        // The 12-digit code 490123456789 was padded to the 13-digit 0490123456789 before it was
        // put into the URL.
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.contains("code=0490123456789"))
        dialog.click(AlertDialog.BUTTON_POSITIVE)
        val page = shadowOf(app).nextStartedActivity
        // Both placeholders are replaced: code holds the padded code, and user_code holds the
        // logged-in user's code.
        assertEquals("http://127.0.0.1:18080/web/item/search?code=0490123456789&user_code=U10010001", page.getStringExtra("key_url"))
        assertEquals(MGReWebViewNavigationType.NAVIGATION_BACK_CLOSE, page.getSerializableExtra("key_navigation_type"))
        // The flags must be exactly FLAG_ACTIVITY_NEW_TASK, with no other bits set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, page.flags)
    }

    @Test
    fun onlyTwelveDigitsGainALeadingZero() {
        // Only a code of exactly 12 digits gains a leading zero.
        assertEquals("0490123456789", ItemServiceLocatorDelegate.mapDetectedBarcode("490123456789"))
        // These values come back unchanged: 13 digits, 11 digits, 12 characters with a letter, and
        // null.
        for (code in listOf("4901234567894", "49012345678", "49012345678A", null)) {
            assertEquals(code, ItemServiceLocatorDelegate.mapDetectedBarcode(code))
        }
        // A null detection is reported as not handled.
        assertFalse(ItemServiceLocatorDelegate.onBarcodeDetected(app, null))
    }

    @Test
    fun noConfirmationForAnUnconfiguredHostOrAnAppSchemeUrlAndNoUserCodeLoggedOut() {
        // This host has no confirmation configured, so the page opens straight after search.
        // Because the user is logged out, __USER_CODE__ becomes an empty string.
        AppTestSupport.overrideSettings(strings = mapOf(R.string.item_barcode_scan_search_url to "http://shop.example/search?code=__CODE__&user_code=__USER_CODE__"))
        scan("4901234567894")
        assertEquals("http://shop.example/search?code=4901234567894&user_code=", shadowOf(app).nextStartedActivity.getStringExtra("key_url"))

        // The app-scheme URL's host is one the confirmation is configured for.
        AppTestSupport.overrideSettings(strings = mapOf(R.string.item_barcode_scan_search_url to "tallevel://127.0.0.1:18080/item?code=__CODE__"))
        // Even though this host is one that asks for confirmation, the app-scheme URL is started
        // without a dialog. The 13-digit code is inserted unpadded.
        scan("4901234567894")
        assertEquals("tallevel://127.0.0.1:18080/item?code=4901234567894", shadowOf(app).nextStartedActivity.getStringExtra("key_url"))
    }
}
