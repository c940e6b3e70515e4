/*
 * Banner panel driven by the account's raw original response: loadAccount converts it to an
 * AccountOriginalResponse, stores it in the binding and shows the panel only when a banner image
 * exists; a tap opens the banner URL of that stored response in the in-app web view, and clear
 * resets both.
 */
package jp.tallevel.app.ui.membership

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import jp.tallevel.app.R
import jp.tallevel.app.databinding.MembershipUsageConfirmationBannerBinding
import jp.tallevel.app.datamodel.AccountOriginalResponse
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.MoshiHolder
import jp.tallevel.membership.ui.kotlin.customviews.MembershipItemView
import jp.tallevel.webview.ui.MGReWebViewActivity
import org.json.JSONObject

/**
 * 利用確認のバナー. 元Returnにバナー画像があるときだけ表示し、タップでバナーのURLを開く
 */
class MembershipUsageConfirmationBannerView : MembershipItemView(::MembershipUsageConfirmationBannerView) {
    private lateinit var binding: MembershipUsageConfirmationBannerBinding

    override fun createView(inflater: LayoutInflater, viewGroup: ViewGroup?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.membership_usage_confirmation_banner, viewGroup, false)
        return binding.root
    }

    override fun setupViews() {
        // Hidden until loadAccount finds a banner image.
        binding.usageConfirmationBannerContainer.visibility = View.GONE
        binding.usageConfirmationBanner.setOnClickListener {
            // Reads the response held in the binding, so taps before any successful load, or after
            // clear, do nothing.
            binding.originalResponse?.usageConfirmation?.bannerUrl?.let {
                containerListener?.fragment?.startActivity(MGReWebViewActivity.createIntent(Uri.parse(it)))
            }
        }
    }

    override fun loadAccount(account: Account) {
        // A response that is not a map, including null, returns early and leaves the previous
        // state as it was.
        val map = account.originalResponse as? Map<*, *> ?: return
        val response = try {
            // The map goes through JSONObject to a JSON string so Moshi can parse it; a parse
            // failure or a null result also returns early.
            MoshiHolder.moshi.adapter(AccountOriginalResponse::class.java).fromJson(JSONObject(map).toString())
        } catch (e: Exception) {
            null
        } ?: return
        binding.originalResponse = response
        binding.usageConfirmationBannerContainer.visibility =
            if (response.usageConfirmation?.bannerImage != null) View.VISIBLE else View.GONE
    }

    override fun clear() {
        binding.originalResponse = null
        binding.usageConfirmationBannerContainer.visibility = View.GONE
    }
}
