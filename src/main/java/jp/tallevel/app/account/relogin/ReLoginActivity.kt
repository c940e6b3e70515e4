/*
 * Re-login screen. It inflates fragment_relogin and takes its title from the Intent extra or from
 * the relogin_title string.
 */
package jp.tallevel.app.account.relogin

import android.content.Intent
import jp.tallevel.app.R
import jp.tallevel.app.databinding.FragmentReloginBinding
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.ActivityBase

/**
 * 再ログイン画面
 */
class ReLoginActivity : ActivityBase<FragmentReloginBinding>() {

    companion object {
        private const val KEY_TITLE = "key_title"

        fun createIntent(title: String?): Intent {
            return Intent(MGReBaseApplication.appContext, ReLoginActivity::class.java).apply {
                // A null title is stored as a null extra.
                putExtra(KEY_TITLE, title)
            }
        }
    }

    override val viewResourceId: Int = R.layout.fragment_relogin

    override fun setupViews() {
        // A given title wins even when it is empty; only null falls back to the default.
        title = intent.getStringExtra(KEY_TITLE) ?: ResourceUtils.getString(R.string.relogin_title)
    }
}
