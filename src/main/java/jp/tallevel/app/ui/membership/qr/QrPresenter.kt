/*
 * Presenter for the QR screen that forwards view creation to setupViews and reads the barcode
 * bitmap from shared preferences.
 */
package jp.tallevel.app.ui.membership.qr

import android.graphics.Bitmap

import jp.tallevel.app.sp.qrBarcodeImage
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager

class QrPresenter(
    override val view: QrContract.View,
    private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()
) : QrContract.Presenter {
    override fun onViewCreated() {
        view.setupViews()
    }

    override val barcodeImageBitmap: Bitmap?
        get() = prefs.qrBarcodeImage
}
