/*
 * Picks the SSO setting for a URL by comparing hosts through MGReWebViewUtil.isSameDomain; when
 * several match, list order decides.
 */
package jp.tallevel.webview

import jp.tallevel.webview.datamodel.MGReSso

object MGReSsoUtils {

    /**
     * url のドメインに対する SSO 設定（最初に一致したもの）
     */
    fun getMGReInputSso(url: String, settings: List<MGReSso>): MGReSso? {
        return settings.firstOrNull { MGReWebViewUtil.isSameDomain(url, it.domain) }
    }
}
