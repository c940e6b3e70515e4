/*
 * Membership screen item listing the membership banners as images; a tap opens the banner URL
 * through the link list base.
 */
package jp.tallevel.membership.ui.kotlin.customviews

import android.content.Context
import android.view.View
import android.widget.ImageView
import jp.tallevel.app.R
import jp.tallevel.core.ui.util.BindingUtils
import jp.tallevel.datamodel.Membership

/**
 * 会員証情報のバナー一覧. タップでバナーのURLをWebViewで開く
 */
class MembershipBannersView :
    MembershipLinkListView<Membership.Banner>(::MembershipBannersView, R.string.membership_banners_title) {

    /**
     * A null banner list becomes empty, which the base class turns into a hidden section.
     */
    override fun linksOf(membership: Membership): List<Membership.Banner> = membership.banners.orEmpty()

    override fun createLinkView(context: Context, link: Membership.Banner): View {
        return ImageView(context).apply {
            adjustViewBounds = true
            setOnClickListener { openUrl(link.url) }
            BindingUtils.loadImage(this, link.imageUrl)
        }
    }
}
