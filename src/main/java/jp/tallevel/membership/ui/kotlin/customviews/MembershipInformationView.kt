package jp.tallevel.membership.ui.kotlin.customviews

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import jp.tallevel.app.R
import jp.tallevel.core.error.MGReError
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.Membership
import jp.tallevel.webview.ui.MGReWebViewActivity

/**
 * 会員証情報のお知らせ一覧. タップでお知らせのURLをWebViewで開く
 */
class MembershipInformationView : MembershipViewInterface.ItemListener {
    private var containerListener: MembershipViewInterface.ContainerListener? = null
    private lateinit var view: View
    private lateinit var items: LinearLayout

    override fun factory(
        context: Context,
        containerListener: MembershipViewInterface.ContainerListener,
        viewGroup: ViewGroup?
    ): MembershipViewInterface.ItemListener {
        return MembershipInformationView().apply {
            view = LayoutInflater.from(context).inflate(R.layout.membership_list_section, viewGroup, false)
            view.findViewById<TextView>(R.id.membership_section_title).setText(R.string.membership_information_title)
            items = view.findViewById(R.id.membership_section_items)
            this.containerListener = containerListener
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
        items.removeAllViews()
        val informations = membership.informations.orEmpty()
        informations.forEach { information ->
            val textView = TextView(view.context).apply {
                text = information.title
                setPadding(0, PADDING, 0, PADDING)
                setOnClickListener { openUrl(information.url) }
            }
            items.addView(textView)
        }
        view.visibility = if (informations.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun loadMembershipError(error: MGReError) {
    }

    override fun clear() {
        items.removeAllViews()
        view.visibility = View.GONE
    }

    override fun getView(): View {
        return view
    }

    private fun openUrl(url: Uri?) {
        url ?: return
        containerListener?.fragment?.startActivity(MGReWebViewActivity.createIntent(url))
    }

    companion object {
        private const val PADDING = 24
    }
}
