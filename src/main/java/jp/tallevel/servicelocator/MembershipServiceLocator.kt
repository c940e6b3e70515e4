/*
 * App-side settings for the membership screen: which item classes it lists and in what order, an
 * optional login click listener, and hooks the presenter calls after the account request. By
 * default no customize listener is set, success adds nothing, and every account error falls
 * through to the presenter's default handling.
 */
package jp.tallevel.servicelocator

import jp.tallevel.core.error.MGReError
import jp.tallevel.datamodel.Account
import jp.tallevel.membership.ui.kotlin.MembershipContract
import jp.tallevel.membership.ui.kotlin.customviews.MembershipCustomizeListener
import jp.tallevel.membership.ui.kotlin.customviews.MembershipLoginViewClickListener
import jp.tallevel.membership.ui.kotlin.customviews.MembershipViewInterface

/**
 * 会員証画面のアプリ側設定
 */
interface MembershipServiceLocator {

    /**
     * 会員証画面のログインパネルのクリック
     */
    var membershipLoginClickListener: MembershipLoginViewClickListener?

    /**
     * 会員証画面に並べるコンポーネント (上から順)
     */
    val membershipLayouts: List<Class<out MembershipViewInterface.ItemListener>>

    val membershipCustomizeListener: MembershipCustomizeListener?
        get() = null

    /**
     * アカウント取得の成功時に, 画面の処理に加えて行うこと
     */
    fun onRequestSuccess(account: Account, view: MembershipContract.View) {}

    /**
     * アカウント取得のエラー. ここで処理したら true (画面の既定の処理をしない)
     */
    fun onRequestError(error: MGReError, view: MembershipContract.View): Boolean = false
}
