/*
 * Bottom tab for stores, fully described by the title, menu, menu item, host and detail URL
 * resources given to PlainTabModule; it is open, so it can be subclassed.
 */
package jp.tallevel.store

import jp.tallevel.app.R
import jp.tallevel.app.ui.PlainTabModule

/**
 * 店舗 (下タブ)
 */
open class StoreModule : PlainTabModule(
    titleId = R.string.store_tab_title,
    bottomNavigationMenuId = R.menu.bottom_menu_store,
    menuItemId = R.id.menu_store,
    targetUriId = R.string.app_host_store,
    detailUrlId = R.string.store_detail_url
) {
    companion object {
        private val instance: StoreModule by lazy { StoreModule() }

        fun get() = instance
    }
}
