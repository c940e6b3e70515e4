/*
 * Membership screen item listing the information titles as text rows; a tap opens the item's URL
 * through the link list base.
 */
package jp.tallevel.membership.ui.kotlin.customviews

import android.content.Context
import android.view.View
import android.widget.TextView
import jp.tallevel.app.R
import jp.tallevel.datamodel.Membership

/**
 * 会員証情報のお知らせ一覧. タップでお知らせのURLをWebViewで開く
 */
class MembershipInformationView :
    MembershipLinkListView<Membership.Information>(::MembershipInformationView, R.string.membership_information_title) {

    override fun linksOf(membership: Membership): List<Membership.Information> = membership.informations.orEmpty()

    override fun createLinkView(context: Context, link: Membership.Information): View {
        return TextView(context).apply {
            text = link.title
            // setPadding takes pixels, so each row gets 24 px above and below at any screen
            // density.
            setPadding(0, PADDING, 0, PADDING)
            setOnClickListener { openUrl(link.url) }
        }
    }

    companion object {
        private const val PADDING = 24
    }
}
