/*
 * Tests QrActivity, the screen that shows the member number with a scannable barcode. The first
 * test waits for the barcode image to be stored, opens the screen through the membership tab's
 * button and builds it from the captured intent. It then decodes the shown bitmap with ZXing and
 * checks it against the number without spaces, and checks that the window brightness is raised
 * while resumed and reset on pause. The second builds the screen directly, without that wait, and
 * checks that the number still shows, the image is empty and a tap on the container closes it.
 */
package jp.tallevel.app.ui.membership.qr

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import jp.tallevel.app.R
import jp.tallevel.app.sp.qrBarcodeImage
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.testing.AppTestSupport
import jp.tallevel.testing.StubServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The QR screen opened from the membership tab. */
@RunWith(RobolectricTestRunner::class)
class QrActivityTest {

    @get:Rule val stub = StubServerRule()

    @Test
    fun showsTheMemberNumberAndItsBarcodeAtFullBrightness() {
        AppTestSupport.logIn()
        val (tab, fragment) = AppTestSupport.openMembershipTab()
        // The button leads to an image only after the barcode image has been stored in
        // preferences, so the test waits for it first.
        AppTestSupport.waitFor { SharedPreferencesManager.getInstance().qrBarcodeImage != null }
        fragment.requireView().findViewById<View>(R.id.showQrButton).performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The tab activity is paused and stopped before the QR activity is built, as when a new
        // screen covers it.
        tab.pause().stop()

        val controller = Robolectric.buildActivity(QrActivity::class.java, intent).setup()
        val qr = controller.get()
        // Runs work posted during setup, such as filling the views, before anything is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("2900 0000 1001 2", qr.findViewById<TextView>(R.id.idValue).text.toString())
        val image = (qr.findViewById<ImageView>(R.id.barcodeImage).drawable as BitmapDrawable).bitmap
        val pixels = IntArray(image.width * image.height)
        // getPixels fills the array row by row with ARGB ints, using the image width as the
        // stride, which is the layout RGBLuminanceSource expects.
        image.getPixels(pixels, 0, image.width, 0, 0, image.width, image.height)
        val source = RGBLuminanceSource(image.width, image.height, pixels)
        // MultiFormatReader tries the formats it supports, so this only shows that the image
        // decodes to the digits shown above, with the spaces removed.
        assertEquals("2900000010012", MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source))).text)

        assertEquals(1f, qr.window.attributes.screenBrightness)
        controller.pause()
        // -1 is the window's "no override" brightness, so pausing gives control back to the system
        // setting and resuming raises it to full again.
        assertEquals(-1f, qr.window.attributes.screenBrightness)
        controller.resume()
        assertEquals(1f, qr.window.attributes.screenBrightness)

        qr.findViewById<View>(R.id.close_button).performClick()
        assertTrue(qr.isFinishing)
    }

    @Test
    fun withoutAStoredBarcodeATapOnTheScreenStillCloses() {
        AppTestSupport.logIn()
        val qr = Robolectric.buildActivity(QrActivity::class.java, QrActivity.createIntent()).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("2900 0000 1001 2", qr.findViewById<TextView>(R.id.idValue).text.toString())
        // Without a stored image the image view gets no drawable at all.
        assertNull(qr.findViewById<ImageView>(R.id.barcodeImage).drawable)

        qr.findViewById<View>(R.id.container).performClick()
        assertTrue(qr.isFinishing)
    }
}
