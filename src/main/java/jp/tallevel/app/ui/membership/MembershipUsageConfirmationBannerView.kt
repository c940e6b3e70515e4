package jp.tallevel.app.ui.membership

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import jp.tallevel.app.R
import jp.tallevel.app.databinding.MembershipUsageConfirmationBannerBinding
import jp.tallevel.app.datamodel.AccountOriginalResponse
import jp.tallevel.core.error.MGReError
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.Membership
import jp.tallevel.datamodel.MoshiHolder
import jp.tallevel.membership.ui.kotlin.customviews.MembershipViewInterface
import jp.tallevel.webview.ui.MGReWebViewActivity
import org.json.JSONObject

/**
 * 利用確認のバナー. 元Returnにバナー画像があるときだけ表示し、タップでバナーのURLを開く
 */
class MembershipUsageConfirmationBannerView : MembershipViewInterface.ItemListener {
    private lateinit var binding: MembershipUsageConfirmationBannerBinding
    private var containerListener: MembershipViewInterface.ContainerListener? = null

    override fun factory(
        context: Context,
        containerListener: MembershipViewInterface.ContainerListener,
        viewGroup: ViewGroup?
    ): MembershipViewInterface.ItemListener {
        return MembershipUsageConfirmationBannerView().apply {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.membership_usage_confirmation_banner, viewGroup, false)
            this.containerListener = containerListener
        }
    }

    override fun setupViews() {
        binding.usageConfirmationBannerContainer.visibility = View.GONE
        binding.usageConfirmationBanner.setOnClickListener {
            binding.originalResponse?.usageConfirmation?.bannerUrl?.let {
                containerListener?.fragment?.startActivity(MGReWebViewActivity.createIntent(Uri.parse(it)))
            }
        }
    }

    override fun refresh() {
    }

    override fun start() {
    }

    override fun stop() {
    }

    override fun loadAccount(account: Account) {
        val map = account.originalResponse as? Map<*, *> ?: return
        val response = try {
            MoshiHolder.moshi.adapter(AccountOriginalResponse::class.java).fromJson(JSONObject(map).toString())
        } catch (e: Exception) {
            null
        } ?: return
        binding.originalResponse = response
        binding.usageConfirmationBannerContainer.visibility =
            if (response.usageConfirmation?.bannerImage != null) View.VISIBLE else View.GONE
    }

    override fun loadAccountError(error: MGReError) {
    }

    override fun loadMembership(membership: Membership) {
    }

    override fun loadMembershipError(error: MGReError) {
    }

    override fun clear() {
        binding.originalResponse = null
        binding.usageConfirmationBannerContainer.visibility = View.GONE
    }

    override fun getView(): View {
        return binding.root
    }
}
