/*
 * Loads a URL with the first matching SSO setting applied: cookies first, then extra query
 * parameters on the URL, then extra request headers.
 */
package jp.tallevel.webview

import android.net.Uri
import android.webkit.WebView
import jp.tallevel.webview.datamodel.MGReSso

/**
 * url のドメインの SSO 設定の Cookie をセットし、クエリパラメータとヘッダーを付けて読み込む
 * （一致する設定がなければそのまま読み込む）
 */
fun WebView.loadUrlWithSso(url: String, ssoList: List<MGReSso>) {
    // Without a matching setting, the URL loads unchanged and nothing else runs.
    val sso = MGReSsoUtils.getMGReInputSso(url, ssoList) ?: return loadUrl(url)
    if (sso.cookies.isNotEmpty()) {
        // Cookies are set for the original url, before any parameters are added.
        MGReWebViewUtil.injectCookies(url, this, sso.cookies)
    }
    val uri = Uri.parse(url).buildUpon().apply {
        // Parameters are appended after any existing query: "?a=1" plus b=2 becomes "?a=1&b=2",
        // and a key that is already present is added again.
        sso.queryParameters.forEach { (key, value) -> appendQueryParameter(key, value) }
    }.build()
    loadUrl(uri.toString(), sso.headers)
}
