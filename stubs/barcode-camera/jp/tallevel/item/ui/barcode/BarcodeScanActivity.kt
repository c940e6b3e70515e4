// Stand-in for the camera barcode scanner (a device): the scan screen takes a typed code.
package jp.tallevel.item.ui.barcode

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import jp.tallevel.app.R
import jp.tallevel.core.MGReBaseApplication

/**
 * バーコード読み取り画面
 *
 * Stand-in for the camera barcode scanner (the camera is a device): the code is typed in instead of
 * read by the camera, then handed to the ItemServiceLocator like a detected barcode.
 */
class BarcodeScanActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_barcode_scan)
        setTitle(R.string.barcode_scan_title)

        val editText = findViewById<EditText>(R.id.barcode_edit_text)
        findViewById<Button>(R.id.search_button).setOnClickListener {
            onBarcodeDetected(editText.text.toString().trim())
        }
    }

    private fun onBarcodeDetected(detected: String) {
        if (detected.isEmpty()) {
            return
        }
        val itemLocator = MGReBaseApplication.getInstance().itemLocator
        itemLocator.onBarcodeDetected(this, itemLocator.mapDetectedBarcode(detected))
    }
}
