/*
 * Hosts the membership card screen as a column of item components whose classes come from the
 * application's membership service locator. Items are built once per view in onViewCreated and
 * follow the fragment's start, stop and destroy calls. Each onStart asks the presenter for fresh
 * data, and every account and membership result or error the presenter reports is sent to all
 * items in list order.
 */
package jp.tallevel.membership.ui.kotlin

import android.os.Bundle
import androidx.fragment.app.Fragment
import jp.tallevel.app.R
import jp.tallevel.app.databinding.MembershipCustomLayoutBinding
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.Membership
import jp.tallevel.membership.ui.kotlin.customviews.MembershipViewInterface

/**
 * 会員証画面. MembershipServiceLocator.membershipLayouts の部品を順に並べ、
 * 表示のたびにアカウントと会員証情報をサーバーから読み込んで各部品へ渡す
 */
class MembershipFragment :
    FragmentBase<MembershipContract.View, MembershipContract.Presenter, MembershipCustomLayoutBinding>(),
    MembershipContract.View {

    override val viewResourceId = R.layout.membership_custom_layout

    override fun createPresenter(): MembershipContract.Presenter = MembershipPresenter(this)

    override val fragment: Fragment
        get() = this

    private val items = ArrayList<MembershipViewInterface.ItemListener>()

    /**
     * 一度読み込んだ後に再表示されたときは各部品を更新してから読み込み直す
     */
    private var loaded = false

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val container = binding.membershipContainer
        MGReBaseApplication.getInstance().membershipServiceLocator.membershipLayouts.forEach {
            // Each listed class is instantiated through its no-argument constructor only to call
            // factory, and the item that factory returns is the one kept; a class without such a
            // constructor makes this throw.
            val item = it.getDeclaredConstructor().newInstance().factory(requireContext(), this, container)
            container.addView(item.getView())
            items.add(item)
        }
        items.forEach { it.setupViews() }
        // Reset so that the first onStart of a new view skips refresh.
        loaded = false
    }

    override fun onStart() {
        super.onStart()

        items.forEach { it.start() }
        // Only a start after the first one, such as coming back from another screen, refreshes the
        // items before the new load.
        if (loaded) {
            items.forEach { it.refresh() }
        }
        loaded = true
        presenter.load()
    }

    override fun onStop() {
        items.forEach { it.stop() }

        super.onStop()
    }

    override fun onDestroyView() {
        items.forEach { it.clear() }
        // Emptied so that a recreated view does not keep the old items next to the new ones.
        items.clear()

        super.onDestroyView()
    }

    override fun loadAccount(account: Account) {
        items.forEach { it.loadAccount(account) }
    }

    override fun loadAccountError(error: MGReError) {
        items.forEach { it.loadAccountError(error) }
    }

    override fun loadMembership(membership: Membership) {
        items.forEach { it.loadMembership(membership) }
    }

    override fun loadMembershipError(error: MGReError) {
        items.forEach { it.loadMembershipError(error) }
    }
}
