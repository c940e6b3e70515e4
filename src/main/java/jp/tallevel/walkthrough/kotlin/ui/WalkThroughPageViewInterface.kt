/*
 * Contract that each walkthrough page fragment implements; by default a page is ready, shows the
 * next button and reports a successful refresh without doing any work.
 */
package jp.tallevel.walkthrough.kotlin.ui

/**
 * ウォークスルーの1ページ
 */
interface WalkThroughPageViewInterface {
    /**
     * false のページでは「次へ」ボタンを隠す
     */
    val buttonEnable: Boolean
        get() = true

    /**
     * false のページは表示する前に onPageRefreshRequest で準備する
     */
    val isReady: Boolean
        get() = true

    /**
     * 「次へ」ボタンが押された
     */
    fun onNextPage()

    /**
     * このページが表示された
     */
    fun onPageStart()

    /**
     * 戻るキーが押された
     */
    fun onPageBack()

    /**
     * By default this reports success at once and synchronously, which matches the default isReady
     * of true.
     */
    fun onPageRefreshRequest(callback: (success: Boolean) -> Unit) {
        callback(true)
    }

    fun showProgress(show: Boolean)
}
