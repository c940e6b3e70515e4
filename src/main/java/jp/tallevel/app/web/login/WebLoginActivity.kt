/*
 * Web view screen for the tenant login page, opened through createIntent.
 */
package jp.tallevel.app.web.login

import android.content.Intent
import jp.tallevel.app.R
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.webview.ui.MGReWebViewActivity

/**
 * テナントのログインページを WebView で表示する画面
 */
class WebLoginActivity : MGReWebViewActivity() {

    companion object {
        fun createIntent(): Intent {
            return MGReWebViewActivity.createIntent(
                ResourceUtils.getString(R.string.web_login_url),
                title = ResourceUtils.getString(R.string.web_login_title)
            ).apply {
                // The base helper fills in the login URL and title; setClass keeps those extras
                // but makes the intent launch this subclass.
                setClass(MGReBaseApplication.appContext, WebLoginActivity::class.java)
            }
        }
    }
}
