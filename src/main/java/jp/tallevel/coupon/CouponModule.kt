/*
 * Defines the coupon bottom tab by passing its title, menu, host and detail-URL resource IDs to
 * PlainTabModule. get returns one lazily created shared instance.
 */
package jp.tallevel.coupon

import jp.tallevel.app.R
import jp.tallevel.app.ui.PlainTabModule

/**
 * クーポン (下タブ)
 */
open class CouponModule : PlainTabModule(
    titleId = R.string.coupon_tab_title,
    bottomNavigationMenuId = R.menu.bottom_menu_coupon,
    menuItemId = R.id.menu_coupon,
    targetUriId = R.string.app_host_coupon,
    detailUrlId = R.string.coupon_detail_url
) {
    companion object {
        /**
         * open class, but get always returns this base instance, never a subclass.
         */
        private val instance: CouponModule by lazy { CouponModule() }

        fun get() = instance
    }
}
