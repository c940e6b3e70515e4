/*
 * Handles the mail address validation deep link and opens its page in a web view. onTargetUri
 * accepts the link only when the host equals the targetUriId string, then passes the listener's
 * activity and the uri to handleTargetUri. That method puts the link's token into a configured
 * redirect URL and, for regular accounts, asks for confirmation in a dialog before starting the
 * web view. One lazily created instance is shared through getInstance and get.
 */
package jp.tallevel.app.account

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import jp.tallevel.app.MyApplication
import jp.tallevel.app.R
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.net.replaceWith
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.webview.ui.MGReWebViewActivity

class AccountMailAddressValidationModule: UriModelListener {
    companion object {
        private val instanceHolder: AccountMailAddressValidationModule by lazy { AccountMailAddressValidationModule() }

        fun getInstance() = instanceHolder
        fun get() = getInstance()

        fun handleTargetUri(activity: Activity?, uri: Uri?) {
            // A missing uri or token parameter falls back to an empty string, so the placeholder
            // is still replaced.
            val token = uri?.getQueryParameter("token") ?: ""
            val redirectUri = Uri.parse(ResourceUtils.getString(R.string.account_mail_address_validation_redirect_url)).replaceWith("__TOKEN__", token)

            // The intent is built before the branch so that both paths open the same page.
            val intent = MGReWebViewActivity.createIntent(redirectUri)

            if (AccountManager.isRegular()) {
                AlertDialogFragment.newInstance(
                    null,
                    ResourceUtils.getString(R.string.account_mail_address_validation_confirm_dialog_message),
                    ResourceUtils.getString(R.string.dialog_ok),
                    ResourceUtils.getString(R.string.dialog_cancel)
                ).setDialogListener(object : AlertDialogFragment.DialogListener {
                    override fun onPositiveButtonClick() {
                        // If the activity passed in is null, confirming does nothing.
                        activity?.startActivity(intent)
                    }

                    // Cancel starts nothing.
                    override fun onNegativeButtonClick() {
                    }
                }).apply {
                    isCancelable = false
                    // The dialog uses the application's current activity, not the activity
                    // argument; if that is not a FragmentActivity, the return leaves
                    // handleTargetUri and no dialog or page is shown.
                    showDialog((MyApplication.instance.currentActivity as? FragmentActivity)?.supportFragmentManager ?: return, tag)
                }
            } else {
                activity?.startActivity(intent)
            }
        }
    }

    override fun onTargetUri(uriPageMoveListener: UriPageMoveListener?, hostName: String?, uri: Uri?): Boolean {
        // The host must equal the resource string exactly.
        if (ResourceUtils.getString(targetUriId) == hostName) {
            handleTargetUri(uriPageMoveListener?.activity, uri)
            // Returning true marks the link as consumed by this module.
            return true
        } else {
            return false
        }
    }

    override fun getTargetDetailIntent(activity: Activity?, hostName: String?, detailId: String?): Intent? {
        return null
    }

    @get:StringRes
    override val targetUriId: Int
        get() = R.string.app_host_mail_address_validation

    /**
     * Joins the scheme prefix from UrlSchemeUtil with the host string from targetUriId.
     */
    val targetUrlScheme: String
        get() = UrlSchemeUtil.getSchemeWithSlashes() + ResourceUtils.getString(targetUriId)
}
