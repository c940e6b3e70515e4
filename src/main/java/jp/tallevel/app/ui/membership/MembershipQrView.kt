package jp.tallevel.app.ui.membership

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import jp.tallevel.app.R
import jp.tallevel.app.databinding.MembershipQrBinding
import jp.tallevel.app.ui.membership.qr.QrActivity
import jp.tallevel.core.error.MGReError
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.Membership
import jp.tallevel.membership.ui.kotlin.customviews.MembershipViewInterface
import jp.tallevel.util.setOnDebounceClickListener

/**
 * QR表示ボタン. QR画面 (会員番号とバーコード) を開く
 */
class MembershipQrView : MembershipViewInterface.ItemListener {
    private lateinit var binding: MembershipQrBinding
    private var containerListener: MembershipViewInterface.ContainerListener? = null

    override fun factory(
        context: Context,
        containerListener: MembershipViewInterface.ContainerListener,
        viewGroup: ViewGroup?
    ): MembershipViewInterface.ItemListener {
        return MembershipQrView().apply {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.membership_qr, viewGroup, false)
            this.containerListener = containerListener
        }
    }

    override fun setupViews() {
        binding.showQrButton.setOnDebounceClickListener {
            containerListener?.fragment?.startActivity(QrActivity.createIntent())
        }
    }

    override fun refresh() {
    }

    override fun start() {
    }

    override fun stop() {
    }

    override fun loadAccount(account: Account) {
    }

    override fun loadAccountError(error: MGReError) {
    }

    override fun loadMembership(membership: Membership) {
    }

    override fun loadMembershipError(error: MGReError) {
    }

    override fun clear() {
    }

    override fun getView(): View {
        return binding.root
    }
}
