/*
 * Defines the item module with its host and detail-URL resources; get returns one lazily created
 * shared instance.
 */
package jp.tallevel.item

import jp.tallevel.app.R
import jp.tallevel.webview.WebViewDetailModule

/**
 * 商品
 */
class ItemModule : WebViewDetailModule(R.string.app_host_item, R.string.item_detail_url) {
    companion object {
        private val instance: ItemModule by lazy { ItemModule() }

        fun get() = instance
    }
}
