/*
 * Contents bottom tab: a PlainTabModule bound to the contents title, menu, host and detail URL
 * resources, with one lazily built shared instance.
 */
package jp.tallevel.contents

import jp.tallevel.app.R
import jp.tallevel.app.ui.PlainTabModule

/**
 * コンテンツ (下タブ)
 */
open class ContentsModule1 : PlainTabModule(
    titleId = R.string.contents_tab_title,
    bottomNavigationMenuId = R.menu.bottom_menu_contents,
    menuItemId = R.id.menu_contents,
    targetUriId = R.string.app_host_contents,
    detailUrlId = R.string.contents_detail_url
) {
    companion object {
        private val instance: ContentsModule1 by lazy { ContentsModule1() }

        fun get() = instance
    }
}
