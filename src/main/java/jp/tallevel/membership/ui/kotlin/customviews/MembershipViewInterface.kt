/*
 * Sets the terms between the membership screen and its items. The screen creates each item through
 * factory, drives it through setupViews, start, refresh, stop and clear as its lifecycle runs, and
 * passes account and membership results or errors to the load callbacks. Items reach the screen
 * through ContainerListener's fragment, which may be null.
 */
package jp.tallevel.membership.ui.kotlin.customviews

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import jp.tallevel.core.error.MGReError
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.Membership

/**
 * 会員証画面に並べる部品と、それを並べる画面の取り決め
 */
interface MembershipViewInterface {

    /**
     * 会員証画面の部品. 引数なしで生成したものに factory を呼び、返された部品を画面に並べる
     */
    interface ItemListener {
        fun factory(context: Context, containerListener: ContainerListener, viewGroup: ViewGroup?): ItemListener
        fun setupViews()
        fun refresh()
        fun start()
        fun stop()
        fun loadAccount(account: Account)
        fun loadAccountError(error: MGReError)
        fun loadMembership(membership: Membership)
        fun loadMembershipError(error: MGReError)
        fun clear()
        fun getView(): View
    }

    /**
     * 部品を並べている画面
     */
    interface ContainerListener {
        val fragment: Fragment?
    }
}
