/*
 * Shared base for membership items that show a titled list of links taken from the membership
 * data. createView sets the heading from titleResId. Each loadMembership rebuilds the rows from
 * linksOf through createLinkView. Subclasses send taps to openUrl, which starts the web view
 * activity from the container's fragment.
 */
package jp.tallevel.membership.ui.kotlin.customviews

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import jp.tallevel.app.R
import jp.tallevel.datamodel.Membership
import jp.tallevel.webview.ui.MGReWebViewActivity

/**
 * 会員証情報のリンク一覧 (見出しと項目). 項目が無ければ表示しない. 項目のタップは openUrl でWebViewに開く
 */
abstract class MembershipLinkListView<T>(
    newInstance: () -> MembershipLinkListView<T>,
    @StringRes private val titleResId: Int
) : MembershipItemView(newInstance) {
    private lateinit var items: LinearLayout

    /**
     * 並べる項目
     */
    protected abstract fun linksOf(membership: Membership): List<T>

    /**
     * 項目一つ分のビュー
     */
    protected abstract fun createLinkView(context: Context, link: T): View

    override fun createView(inflater: LayoutInflater, viewGroup: ViewGroup?): View {
        val view = inflater.inflate(R.layout.membership_list_section, viewGroup, false)
        view.findViewById<TextView>(R.id.membership_section_title).setText(titleResId)
        items = view.findViewById(R.id.membership_section_items)
        return view
    }

    override fun loadMembership(membership: Membership) {
        // Old rows are removed first, so repeated loads replace the list instead of adding to it.
        items.removeAllViews()
        val links = linksOf(membership)
        links.forEach { items.addView(createLinkView(items.context, it)) }
        // An empty list hides the whole section, heading included.
        getView().visibility = if (links.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun clear() {
        items.removeAllViews()
        getView().visibility = View.GONE
    }

    protected fun openUrl(url: Uri?) {
        url ?: return
        // Nothing opens when the item has no container or the container has no fragment.
        containerListener?.fragment?.startActivity(MGReWebViewActivity.createIntent(url))
    }
}
