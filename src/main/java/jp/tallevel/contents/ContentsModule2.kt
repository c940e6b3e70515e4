/*
 * Second contents module routing its own host to its detail URL, kept as one lazy instance.
 */
package jp.tallevel.contents

import jp.tallevel.app.R
import jp.tallevel.webview.WebViewDetailModule

/**
 * コンテンツ2
 */
class ContentsModule2 : WebViewDetailModule(R.string.app_host_contents2, R.string.contents2_detail_url) {
    companion object {
        private val instance: ContentsModule2 by lazy { ContentsModule2() }

        fun get() = instance
    }
}
