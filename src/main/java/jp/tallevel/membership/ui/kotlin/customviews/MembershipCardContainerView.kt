/*
 * Shows the member's name, the member number in groups of four, and a CODE 128 barcode of that
 * number. setupViews fills the name and number from the member stored in shared preferences.
 * loadAccount then replaces them with the fetched member, rebuilds the barcode and saves it under
 * qrBarcodeImage. The whole card is hidden while no number is known.
 */
package jp.tallevel.membership.ui.kotlin.customviews

import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import jp.tallevel.app.R
import jp.tallevel.app.sp.qrBarcodeImage
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.datamodel.Account
import jp.tallevel.membership.ui.extensions.formattedNumber

/**
 * 会員証 (会員名、会員番号とそのバーコード). バーコード画像はQR画面でも使うため保存する
 */
class MembershipCardContainerView : MembershipItemView(::MembershipCardContainerView) {
    private lateinit var name: TextView
    private lateinit var number: TextView
    private lateinit var barcode: ImageView

    override fun createView(inflater: LayoutInflater, viewGroup: ViewGroup?): View {
        val view = inflater.inflate(R.layout.membership_card_container, viewGroup, false)
        name = view.findViewById(R.id.membership_card_name)
        number = view.findViewById(R.id.membership_card_number)
        barcode = view.findViewById(R.id.membership_card_barcode)
        return view
    }

    override fun setupViews() {
        // No barcode is drawn here; only loadAccount creates one.
        showMember(SharedPreferencesManager.getInstance().membersCard?.member)
    }

    override fun loadAccount(account: Account) {
        val member = account.membersCard?.member
        showMember(member)

        // With no member or no number the bitmap is null, which empties both the image and the
        // saved image.
        val bitmap = member?.number?.let { createBarcode(it) }
        barcode.setImageBitmap(bitmap)
        SharedPreferencesManager.getInstance().qrBarcodeImage = bitmap
    }

    override fun clear() {
        showMember(null)
        barcode.setImageBitmap(null)
    }

    private fun showMember(member: Account.MembersCard.Member?) {
        name.text = member?.name
        number.text = member.formattedNumber
        getView().visibility = if (member?.number != null) View.VISIBLE else View.GONE
    }

    /**
     * 会員番号をCODE128のバーコード画像にする
     */
    private fun createBarcode(number: String): Bitmap {
        val matrix = MultiFormatWriter().encode(number, BarcodeFormat.CODE_128, BARCODE_WIDTH, BARCODE_HEIGHT)
        // The matrix is read row by row: index it gives x = it % width and y = it / width, so with
        // a matrix width of 600, index 601 is pixel (1, 1).
        val pixels = IntArray(matrix.width * matrix.height) {
            if (matrix.get(it % matrix.width, it / matrix.width)) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }

    companion object {
        private const val BARCODE_WIDTH = 600
        private const val BARCODE_HEIGHT = 160
    }
}
