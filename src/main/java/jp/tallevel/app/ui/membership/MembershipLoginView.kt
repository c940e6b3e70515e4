/*
 * Membership panel that offers login to accounts that are not regular: createView inflates the
 * panel, setupViews sets visibility from AccountManager and wires the button, and loadAccount
 * re-evaluates visibility from each loaded account's status.
 */
package jp.tallevel.app.ui.membership

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import jp.tallevel.app.R
import jp.tallevel.app.databinding.MembershipLoginPanelBinding
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.datamodel.Account
import jp.tallevel.membership.ui.kotlin.customviews.MembershipItemView
import jp.tallevel.util.setOnDebounceClickListener

/**
 * 本会員でないときに表示するログインパネル. ボタンでアカウント連携画面を開く
 * (membershipLoginClickListener が処理した場合を除く)
 */
class MembershipLoginView : MembershipItemView(::MembershipLoginView) {
    private lateinit var binding: MembershipLoginPanelBinding

    override fun createView(inflater: LayoutInflater, viewGroup: ViewGroup?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.membership_login_panel, viewGroup, false)
        return binding.root
    }

    override fun setupViews() {
        // Uses the account state held by AccountManager until loadAccount supplies a fresh
        // account.
        setShown(!AccountManager.isRegular())
        binding.loginButton.setOnDebounceClickListener {
            val application = MGReBaseApplication.getInstance()
            // A missing listener counts as not handled, so the account connection screen opens.
            val handled = application.membershipServiceLocator.membershipLoginClickListener?.onClickLogin(it) ?: false
            if (handled) return@setOnDebounceClickListener
            // Nothing starts when the panel has no container fragment.
            containerListener?.fragment?.startActivity(application.activityLocator.accountConnectionIntent)
        }
    }

    override fun loadAccount(account: Account) {
        setShown(!account.status.isRegular())
    }

    private fun setShown(shown: Boolean) {
        // GONE rather than INVISIBLE, so the hidden panel takes no space in the layout.
        binding.root.visibility = if (shown) View.VISIBLE else View.GONE
    }
}
