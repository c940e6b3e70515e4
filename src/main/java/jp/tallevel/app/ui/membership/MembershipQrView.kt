/*
 * Membership panel with one button that opens QrActivity; createView inflates the layout and
 * setupViews attaches the click handler, which starts the activity from the container's fragment.
 */
package jp.tallevel.app.ui.membership

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import jp.tallevel.app.R
import jp.tallevel.app.databinding.MembershipQrBinding
import jp.tallevel.app.ui.membership.qr.QrActivity
import jp.tallevel.membership.ui.kotlin.customviews.MembershipItemView
import jp.tallevel.util.setOnDebounceClickListener

/**
 * QR表示ボタン. QR画面 (会員番号とバーコード) を開く
 */
class MembershipQrView : MembershipItemView(::MembershipQrView) {
    private lateinit var binding: MembershipQrBinding

    override fun createView(inflater: LayoutInflater, viewGroup: ViewGroup?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.membership_qr, viewGroup, false)
        return binding.root
    }

    override fun setupViews() {
        binding.showQrButton.setOnDebounceClickListener {
            // When no container or fragment is attached, the tap is ignored.
            containerListener?.fragment?.startActivity(QrActivity.createIntent())
        }
    }
}
