package jp.tallevel.sidemenu.domain.util

import jp.tallevel.app.R
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * サイドメニューの表示データ
 */
object SideMenuDataUtils {

    /**
     * サイドメニューのプロフィール項目の見出し (プロフィール画面のタイトル)
     */
    fun getProfileHeaderTitle(): String? = ResourceUtils.getString(R.string.side_menu_profile_title)
}
