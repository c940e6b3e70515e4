package jp.tallevel.app.ui.membership

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import jp.tallevel.app.R
import jp.tallevel.app.databinding.MembershipLoginPanelBinding
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.Membership
import jp.tallevel.membership.ui.kotlin.customviews.MembershipViewInterface
import jp.tallevel.util.setOnDebounceClickListener

/**
 * 本会員でないときに表示するログインパネル. ボタンでアカウント連携画面を開く
 * (membershipLoginClickListener が処理した場合を除く)
 */
class MembershipLoginView : MembershipViewInterface.ItemListener {
    private lateinit var binding: MembershipLoginPanelBinding
    private var containerListener: MembershipViewInterface.ContainerListener? = null

    override fun factory(
        context: Context,
        containerListener: MembershipViewInterface.ContainerListener,
        viewGroup: ViewGroup?
    ): MembershipViewInterface.ItemListener {
        return MembershipLoginView().apply {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.membership_login_panel, viewGroup, false)
            this.containerListener = containerListener
        }
    }

    override fun setupViews() {
        setShown(!AccountManager.isRegular())
        binding.loginButton.setOnDebounceClickListener {
            val application = MGReBaseApplication.getInstance()
            val handled = application.membershipServiceLocator.membershipLoginClickListener?.onClickLogin(it) ?: false
            if (handled) return@setOnDebounceClickListener
            containerListener?.fragment?.startActivity(application.activityLocator.accountConnectionIntent)
        }
    }

    override fun refresh() {
    }

    override fun start() {
    }

    override fun stop() {
    }

    override fun loadAccount(account: Account) {
        setShown(!account.status.isRegular())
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

    private fun setShown(shown: Boolean) {
        binding.root.visibility = if (shown) View.VISIBLE else View.GONE
    }
}
