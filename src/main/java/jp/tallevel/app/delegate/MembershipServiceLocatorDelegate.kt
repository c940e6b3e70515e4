/*
 * Configures the membership card screen. It holds a settable slot for the login click listener and
 * declares the fixed order of components shown on the screen. It also adds one rule on top of the
 * default request handling. When an API error reports an unsubscribed user, the app logs out from
 * the hosting activity. Every other success or error is passed to the parent implementation
 * unchanged.
 */
package jp.tallevel.app.delegate

import androidx.fragment.app.FragmentActivity
import jp.tallevel.app.MyApplication
import jp.tallevel.app.api.error.MurasakiAPIErrorCase
import jp.tallevel.app.api.error.UNSUBSCRIBED_USER_KEY
import jp.tallevel.app.membership.ui.customviews.CustomMembershipPointView
import jp.tallevel.app.ui.membership.MembershipLoginView
import jp.tallevel.app.ui.membership.MembershipQrView
import jp.tallevel.app.ui.membership.MembershipUsageConfirmationBannerView
import jp.tallevel.app.ui.membership.MembershipUsageConfirmationView
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.api.MGReAPIError
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.datamodel.Account
import jp.tallevel.membership.ui.kotlin.MembershipContract
import jp.tallevel.membership.ui.kotlin.MembershipFragment
import jp.tallevel.membership.ui.kotlin.customviews.MembershipBannersView
import jp.tallevel.membership.ui.kotlin.customviews.MembershipCardContainerView
import jp.tallevel.membership.ui.kotlin.customviews.MembershipCouponNotificationView
import jp.tallevel.membership.ui.kotlin.customviews.MembershipInformationView
import jp.tallevel.membership.ui.kotlin.customviews.MembershipLoginViewClickListener
import jp.tallevel.membership.ui.kotlin.customviews.MembershipViewInterface
import jp.tallevel.servicelocator.MembershipServiceLocator

object MembershipServiceLocatorDelegate : MembershipServiceLocator {

    /**
     * Starts as null and is mutable, so whoever sets it replaces any earlier listener for every
     * membership screen.
     */
    override var membershipLoginClickListener: MembershipLoginViewClickListener? = null

    /**
     * 会員証画面に表示するコンポーネントの一覧
     */
    override val membershipLayouts: List<Class<out MembershipViewInterface.ItemListener>> = listOf(
        MembershipCardContainerView::class.java,
        MembershipQrView::class.java,
        MembershipCouponNotificationView::class.java,
        CustomMembershipPointView::class.java,
        MembershipUsageConfirmationBannerView::class.java,
        MembershipBannersView::class.java,
        MembershipLoginView::class.java,
        MembershipInformationView::class.java,
        MembershipUsageConfirmationView::class.java
    )

    /**
     * Adds nothing and forwards straight to the default behaviour.
     */
    override fun onRequestSuccess(account: Account, view: MembershipContract.View) {
        super.onRequestSuccess(account, view)
    }

    // 退会済みユーザーのエラーの場合はログアウトする
    override fun onRequestError(error: MGReError, view: MembershipContract.View): Boolean {
        // Only an MGReAPIError whose id is UNSUBSCRIBED_USER_KEY is intercepted. All other errors
        // skip to the super call below.
        when (error) {
            is MGReAPIError -> {
                when (error.id) {
                    MurasakiAPIErrorCase.UNSUBSCRIBED_USER_KEY -> {
                        // Assumes view is a MembershipFragment. Any other View implementation
                        // fails this cast.
                        val activity = MGReViewUtils.getActivity((view as MembershipFragment).context)
                        // If the activity cannot be found or is not a FragmentActivity, the error
                        // falls through to the default handling instead of logging out.
                        if (activity is FragmentActivity) {
                            val mgReApplication = activity.application as MyApplication
                            mgReApplication.logout(activity)
                            // true marks the error as handled, so the default handling is not run
                            // for it.
                            return true
                        }
                    }
                }
            }
        }
        return super.onRequestError(error, view)
    }
}
