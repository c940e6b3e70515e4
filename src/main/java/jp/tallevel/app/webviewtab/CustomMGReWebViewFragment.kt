/*
 * Online store tab web view; newInstance creates this subclass and fills its arguments with the
 * base class's createArguments for the URL and screen view.
 */
package jp.tallevel.app.webviewtab

import jp.co.lanches.engagementanalytics.ScreenView
import jp.tallevel.webview.ui.MGReWebViewFragment

/**
 * オンラインストアタブの WebView
 */
class CustomMGReWebViewFragment : MGReWebViewFragment() {

    companion object {
        fun newInstance(url: String, screenView: ScreenView): MGReWebViewFragment {
            return CustomMGReWebViewFragment().apply {
                arguments = createArguments(url, screenView)
            }
        }
    }
}
