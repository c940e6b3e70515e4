package jp.tallevel.webview.datamodel

/**
 * ホストごとの Basic 認証情報
 */
data class MGReWebViewBasicAuth(
    val host: String,
    val username: String,
    val password: String
)
