package jp.tallevel.app.web

import jp.tallevel.webview.MGReWebViewListener

/**
 * テナントの WebView リスナー（既定の処理のみ）
 */
class MGReTenantWebViewListener : MGReWebViewListener
