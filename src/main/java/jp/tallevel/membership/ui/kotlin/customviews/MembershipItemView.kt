/*
 * Base for membership screen items. The instance made by reflection serves only as a source for
 * factory, which builds a fresh item through newInstance, lets it create its view and gives it the
 * container. Every lifecycle and data callback is an empty default, so subclasses override only
 * the ones they need.
 */
package jp.tallevel.membership.ui.kotlin.customviews

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.tallevel.core.error.MGReError
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.Membership

/**
 * 会員証画面の部品の土台. factory は newInstance で作った部品に createView でビューを作らせる.
 * 部品が使わない呼び出しは何もしない
 */
abstract class MembershipItemView(
    private val newInstance: () -> MembershipItemView
) : MembershipViewInterface.ItemListener {
    protected var containerListener: MembershipViewInterface.ContainerListener? = null
    private lateinit var view: View

    override fun factory(
        context: Context,
        containerListener: MembershipViewInterface.ContainerListener,
        viewGroup: ViewGroup?
    ): MembershipViewInterface.ItemListener {
        // The fields are set on the new instance, not on this one, so only the returned item has a
        // view.
        return newInstance().apply {
            view = createView(LayoutInflater.from(context), viewGroup)
            this.containerListener = containerListener
        }
    }

    /**
     * 部品のビューを作る (factory が一度だけ呼ぶ)
     */
    protected abstract fun createView(inflater: LayoutInflater, viewGroup: ViewGroup?): View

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
    }

    override fun loadMembershipError(error: MGReError) {
    }

    override fun clear() {
    }

    /**
     * Throws if called before factory has set view.
     */
    override fun getView(): View {
        return view
    }
}
