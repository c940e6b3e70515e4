/*
 * Maps a list of page configs to page fragments for a ViewPager2 and answers position questions
 * about that list. configPos is set from outside and is the shared state: currentPage,
 * currentWalkThroughPage and getCurrentAppImageIndex all read it, while the other methods take a
 * position. FragmentStateAdapter creates page fragments on demand, and they are looked up again by
 * tag in the activity's fragment manager.
 */
package jp.tallevel.walkthrough.kotlin.ui.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import jp.tallevel.app.walkthrough.ui.startupselect.StartupStandardFragment
import jp.tallevel.walkthrough.kotlin.domain.model.AppImageFullscreenPageConfig
import jp.tallevel.walkthrough.kotlin.domain.model.ConfirmCodePinPageConfig
import jp.tallevel.walkthrough.kotlin.domain.model.StartupStandardPageConfig
import jp.tallevel.walkthrough.kotlin.domain.model.WalkThroughPageConfig
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughPageViewInterface
import jp.tallevel.walkthrough.kotlin.ui.appimage.AppImageFullscreenFragment
import jp.tallevel.walkthrough.kotlin.ui.confirmcodepin.ConfirmCodePinFragment

/**
 * ウォークスルーのページ設定ごとにページのフラグメントを作る。
 */
class WalkThroughPagerAdapter(
    private val activity: FragmentActivity,
    private val pages: List<WalkThroughPageConfig>
) : FragmentStateAdapter(activity) {

    /**
     * 表示中のページの位置（ページ切り替え時にアクティビティが設定する）
     */
    var configPos: Int = 0

    /**
     * Recomputed on each access by filtering pages, keeping their order.
     */
    private val appImagePages: List<AppImageFullscreenPageConfig>
        get() = pages.filterIsInstance<AppImageFullscreenPageConfig>()

    /**
     * Null when configPos lies outside the list.
     */
    val currentPage: WalkThroughPageConfig?
        get() = pages.getOrNull(configPos)

    val currentWalkThroughPage: WalkThroughPageViewInterface?
        get() = findWalkThroughPageByPosition(configPos)

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment {
        // There is no else branch, so each page config type needs its own branch here.
        return when (val config = pages[position]) {
            is AppImageFullscreenPageConfig -> AppImageFullscreenFragment.newInstance(config)
            is StartupStandardPageConfig -> StartupStandardFragment.newInstance(config)
            is ConfirmCodePinPageConfig -> ConfirmCodePinFragment.newInstance(config)
        }
    }

    fun getPageConfigIndex(config: WalkThroughPageConfig): Int? {
        // Matches by equals and returns the first equal config; a config that is absent gives null
        // instead of -1.
        return pages.indexOf(config).takeIf { it >= 0 }
    }

    /**
     * With three pages, only position 2 is last; an empty list has lastIndex -1, so no position
     * matches.
     */
    fun isLastWalkThroughPage(position: Int): Boolean = position == pages.lastIndex

    /**
     * 利用規約を表示する開始画面か
     */
    fun isTermPage(position: Int): Boolean = pages.getOrNull(position) is StartupStandardPageConfig

    fun getAppImageCount(): Int = appImagePages.size

    /**
     * 表示中のページがアプリイメージのページなら、アプリイメージのページの中での位置
     */
    fun getCurrentAppImageIndex(): Int? {
        val page = currentPage as? AppImageFullscreenPageConfig ?: return null
        // Example: with pages [image A, start page, image B], configPos 2 gives 1 and configPos 1
        // gives null.
        return appImagePages.indexOf(page)
    }

    /**
     * まだ作られていないページは null。
     * FragmentStateAdapter はページのフラグメントを "f" + itemId のタグで追加する。
     */
    fun findWalkThroughPageByPosition(position: Int): WalkThroughPageViewInterface? {
        // getItemId is not overridden here, so the tag uses the position, for example f0 for the
        // first page. A fragment that does not implement WalkThroughPageViewInterface also yields
        // null.
        return activity.supportFragmentManager
            .findFragmentByTag("f${getItemId(position)}") as? WalkThroughPageViewInterface
    }
}
