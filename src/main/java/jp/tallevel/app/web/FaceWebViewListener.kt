package jp.tallevel.app.web

import jp.tallevel.webview.MGReWebViewListener

/**
 * 顔認証を使う場合の WebView リスナー（既定の処理のみ）
 */
class FaceWebViewListener : MGReWebViewListener
