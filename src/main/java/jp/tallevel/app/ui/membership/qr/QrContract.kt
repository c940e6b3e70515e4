/*
 * Pairs the QR screen's view and presenter: the presenter triggers setupViews from onViewCreated
 * and exposes a stored barcode bitmap that may be null.
 */
package jp.tallevel.app.ui.membership.qr

import android.graphics.Bitmap

import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface

class QrContract {

    interface View : ViewInterface<View, Presenter> {
        fun setupViews()
    }

    interface Presenter : PresenterInterface<View, Presenter> {
        fun onViewCreated()
        val barcodeImageBitmap: Bitmap?
    }
}
