/*
 * Intercepts URLs a WebView is about to load and, depending on the URI host, opens account
 * sign-up, account-connection or registration-completion screens instead. Each host is matched
 * against a string resource. A handled URL returns true. Any other URL, including one whose
 * conditions fail, goes to the listener interface's default handling.
 */
package jp.tallevel.app.web

import android.app.ActivityOptions
import android.net.Uri
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import jp.tallevel.app.R
import jp.tallevel.app.account.connection.register.AccountConnectionRegisterActivity
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.webview.MGReWebViewListener

/**
 * WebViewのリクエスト時にスキームをhook
 */
class WebViewHookSchemeListener : MGReWebViewListener {

    override fun onHookWebViewScheme(view: WebView, url: String): Boolean {
        // Nothing can be launched without a FragmentActivity behind the view, so the URL is left
        // unhandled and false is returned.
        val activity = (MGReViewUtils.getActivity(view) as? FragmentActivity) ?: return false
        val uri = Uri.parse(url)
        val host = uri.host
        when (host) {
            ResourceUtils.getString(R.string.webview_scheme_host_register) -> {
                // Applies only to non-regular accounts. If getSignUpIntent returns null, the
                // null-safe run yields null, "true == null" is false, and control falls through to
                // the default handling at the end.
                if (!AccountManager.isRegular() && true == MGReBaseApplication.getInstance()
                    .activityLocator.getSignUpIntent(ResourceUtils.getString(R.string.registration_title))?.run {
                        activity.startActivity(this)
                        true
                    }) {
                    return true
                }
            }
            ResourceUtils.getString(R.string.webview_scheme_host_login) -> {
                if (!AccountManager.isRegular()) {
                    activity.startActivity(MGReBaseApplication.getInstance().activityLocator.accountConnectionIntent)
                    return true
                }
            }
            ResourceUtils.getString(R.string.webview_scheme_host_register_complete) -> {
                // Both id and pw query parameters are required; if either is missing, the default
                // handling takes over. For example, a URL with the complete host and "?id=a&pw=b"
                // opens the registration activity with a scene transition.
                val id = uri.getQueryParameter("id") ?: return super.onHookWebViewScheme(view, url)
                val pw = uri.getQueryParameter("pw") ?: return super.onHookWebViewScheme(view, url)
                activity.startActivity(
                    AccountConnectionRegisterActivity.newIntent(id, pw),
                    ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
                )
                return true
            }
        }
        return super.onHookWebViewScheme(view, url)
    }

}
