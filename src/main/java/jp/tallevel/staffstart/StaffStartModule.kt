/*
 * Web view detail module configured by a host and a detail URL string resource, shared as one
 * lazily created instance.
 */
package jp.tallevel.staffstart

import jp.tallevel.app.R
import jp.tallevel.webview.WebViewDetailModule

/**
 * スタッフのコーディネート
 */
class StaffStartModule : WebViewDetailModule(R.string.app_host_staff_start, R.string.staff_start_detail_url) {
    companion object {
        private val instance: StaffStartModule by lazy { StaffStartModule() }

        fun get() = instance
    }
}
