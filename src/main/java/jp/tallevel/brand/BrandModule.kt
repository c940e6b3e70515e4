/*
 * Brand module routing its host to a web view detail URL, shared as one lazily built instance.
 */
package jp.tallevel.brand

import jp.tallevel.app.R
import jp.tallevel.webview.WebViewDetailModule

/**
 * ブランド
 */
class BrandModule : WebViewDetailModule(R.string.app_host_brand, R.string.brand_detail_url) {
    companion object {
        private val instance: BrandModule by lazy { BrandModule() }

        fun get() = instance
    }
}
