package jp.tallevel.webview

/**
 * WebView 画面のナビゲーション
 */
enum class MGReWebViewNavigationType {
    /** ツールバーの戻るでページを戻り、戻れなければ閉じる */
    NAVIGATION_BACK,

    /** ツールバーのボタンで画面を閉じる（端末の戻るはページを戻る） */
    NAVIGATION_BACK_CLOSE
}
