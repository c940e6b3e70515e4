/*
 * Shows the member's card with a stored QR barcode image, closes on a tap and forces full screen
 * brightness while visible. onViewCreated hands off to the presenter, which calls back setupViews.
 * setupViews binds the card from shared preferences, attaches the close handlers and sets the
 * bitmap. onResume and onPause raise and then restore the window brightness.
 */
package jp.tallevel.app.ui.membership.qr

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.WindowManager

import jp.tallevel.app.R
import jp.tallevel.app.databinding.FragmentQrBinding
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.util.setOnDebounceClickListener

class QrFragment : FragmentBase<QrContract.View, QrContract.Presenter, FragmentQrBinding>(), QrContract.View {

    companion object {
        fun createIntent() = Intent()
        fun createFromIntent() = QrFragment()
    }

    override val viewResourceId = R.layout.fragment_qr

    override fun createPresenter(): QrContract.Presenter = QrPresenter(this)

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter calls back setupViews from here, so all view binding happens after the
        // fragment's view exists.
        presenter.onViewCreated()
    }

    override fun onResume() {
        super.onResume()

        setScreenBrightness(true)
    }

    override fun onPause() {
        super.onPause()

        setScreenBrightness(false)
    }

    override fun setupViews() {
        binding.membersCard = SharedPreferencesManager.getInstance().membersCard

        binding.closeButton.setOnDebounceClickListener {
            activity?.finish()
        }
        // A tap anywhere on the background container closes the screen as well as the close
        // button.
        binding.container.setOnDebounceClickListener {
            activity?.finish()
        }

        // With no stored bitmap, the method returns early and the image view keeps its layout
        // default; the close handlers are already attached by then.
        val barcodeImageBitmap: Bitmap = presenter.barcodeImageBitmap ?: return
        binding.barcodeImage.setImageBitmap(barcodeImageBitmap)
    }

    private fun setScreenBrightness(toBright: Boolean) {
        // If the fragment is detached, brightness is left untouched.
        val activity = activity ?: return

        val layoutParam = activity.window.attributes
        // BRIGHTNESS_OVERRIDE_NONE restores the user's preferred brightness
        layoutParam.screenBrightness = if (toBright) {
            WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
        } else {
            WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        }
        // Reassigning the attributes applies the change to this activity's window only.
        activity.window.attributes = layoutParam
    }
}
