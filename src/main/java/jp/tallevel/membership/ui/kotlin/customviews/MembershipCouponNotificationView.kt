package jp.tallevel.membership.ui.kotlin.customviews

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.tallevel.app.R
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.Membership

/**
 * 利用できるクーポンの枚数のお知らせ. 1枚もなければ表示しない
 */
class MembershipCouponNotificationView : MembershipViewInterface.ItemListener {
    private lateinit var textView: TextView

    override fun factory(
        context: Context,
        containerListener: MembershipViewInterface.ContainerListener,
        viewGroup: ViewGroup?
    ): MembershipViewInterface.ItemListener {
        return MembershipCouponNotificationView().apply {
            textView = LayoutInflater.from(context)
                .inflate(R.layout.membership_coupon_notification, viewGroup, false) as TextView
        }
    }

    override fun setupViews() {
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
        val count = membership.couponCount
        textView.text = ResourceUtils.getString(R.string.membership_coupon_notification_format, count)
        textView.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    override fun loadMembershipError(error: MGReError) {
    }

    override fun clear() {
        textView.text = null
        textView.visibility = View.GONE
    }

    override fun getView(): View {
        return textView
    }
}
