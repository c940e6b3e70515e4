/*
 * Defines the two sides of the membership card screen: the presenter's load() fetches the account
 * and then the membership data, and reports each result or error back through the View's four load
 * callbacks, which the view passes on to its items.
 */
package jp.tallevel.membership.ui.kotlin

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.Membership
import jp.tallevel.membership.ui.kotlin.customviews.MembershipViewInterface

object MembershipContract {

    /**
     * 会員証画面. 受け取った結果を各部品へ渡す
     */
    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver, MembershipViewInterface.ContainerListener {
        fun loadAccount(account: Account)
        fun loadAccountError(error: MGReError)
        fun loadMembership(membership: Membership)
        fun loadMembershipError(error: MGReError)
    }

    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {
        /**
         * アカウント、続いて会員証情報をサーバーから読み込む
         */
        fun load()
    }
}
