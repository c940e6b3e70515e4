/*
 * Defines the notices module by handing its host and detail-URL resources to WebViewDetailModule;
 * get returns a lazily created shared instance.
 */
package jp.tallevel.information

import jp.tallevel.app.R
import jp.tallevel.webview.WebViewDetailModule

/**
 * お知らせ
 */
class InformationModule : WebViewDetailModule(R.string.app_host_information, R.string.information_detail_url) {
    companion object {
        private val instance: InformationModule by lazy { InformationModule() }

        fun get() = instance
    }
}
