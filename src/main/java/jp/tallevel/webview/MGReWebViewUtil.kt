/*
 * Helpers for comparing hosts and for writing cookies into the WebView's shared CookieManager.
 */
package jp.tallevel.webview

import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebView
import jp.tallevel.webview.datamodel.MGReCookie

object MGReWebViewUtil {

    /**
     * ホストが同じかどうか（URL でもホスト[:ポート]でも可、ポートは比べない）
     */
    fun isSameDomain(url: String, other: String): Boolean {
        // A url that cannot be parsed or has no host never matches; hosts are compared without
        // regard to case.
        val host = hostOf(url) ?: return false
        return host.equals(hostOf(other), ignoreCase = true)
    }

    private fun hostOf(urlOrDomain: String): String? {
        val url = if (urlOrDomain.contains("://")) urlOrDomain else "http://$urlOrDomain"
        return Uri.parse(url).host
    }

    /**
     * url に対して cookies を WebView の CookieManager にセットする
     */
    fun injectCookies(url: String, view: WebView, cookies: List<MGReCookie>) {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Third-party cookies are enabled for this WebView, and then each cookie is set for the
        // same url.
        cookieManager.setAcceptThirdPartyCookies(view, true)
        cookies.forEach {
            cookieManager.setCookie(url, toCookieString(it))
        }
        // flush writes the cookies to storage before the page load that follows.
        cookieManager.flush()
    }

    private fun toCookieString(cookie: MGReCookie): String {
        return buildString {
            // Example: name sid, value 1, domain host:8080, path / and secure true give "sid=1;
            // Domain=host; Path=/; Secure".
            append("${cookie.name}=${cookie.value}")
            // Cookie の Domain 属性はポートを含まない
            append("; Domain=${cookie.domain.substringBefore(':')}")
            append("; Path=${cookie.path}")
            cookie.expires?.let { append("; Expires=$it") }
            if (cookie.secure) append("; Secure")
            // A null httpOnly is treated like false.
            if (cookie.httpOnly == true) append("; HttpOnly")
        }
    }
}
