/*
 * Membership screen item showing the number of usable coupons from the membership data as one
 * formatted line of text.
 */
package jp.tallevel.membership.ui.kotlin.customviews

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.tallevel.app.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.datamodel.Membership

/**
 * 利用できるクーポンの枚数のお知らせ. 1枚もなければ表示しない
 */
class MembershipCouponNotificationView : MembershipItemView(::MembershipCouponNotificationView) {
    private lateinit var textView: TextView

    override fun createView(inflater: LayoutInflater, viewGroup: ViewGroup?): View {
        textView = inflater.inflate(R.layout.membership_coupon_notification, viewGroup, false) as TextView
        return textView
    }

    override fun loadMembership(membership: Membership) {
        val count = membership.couponCount
        textView.text = ResourceUtils.getString(R.string.membership_coupon_notification_format, count)
        // The text is filled even for a count of 0 or less, but only a count above 0 makes it
        // visible.
        textView.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    /**
     * Empties and hides the line until the next load.
     */
    override fun clear() {
        textView.text = null
        textView.visibility = View.GONE
    }
}
