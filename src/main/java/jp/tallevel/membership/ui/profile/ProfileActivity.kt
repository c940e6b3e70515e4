/*
 * Profile screen whose title comes from the intent extra that createIntent builds.
 */
package jp.tallevel.membership.ui.profile

import android.content.Intent
import jp.tallevel.app.R
import jp.tallevel.app.databinding.CustomFragmentProfileBinding
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.ActivityBase

/**
 * プロフィール画面
 */
class ProfileActivity : ActivityBase<CustomFragmentProfileBinding>() {

    companion object {
        private const val KEY_TITLE = "key_title"

        /**
         * @param isFirst ウォークスルー直後に表示するとき true（画面の内容は変わらない）
         */
        @Suppress("UNUSED_PARAMETER")
        fun createIntent(isFirst: Boolean, title: String?): Intent {
            // Built from the application context, so callers need no Activity.
            return Intent(MGReBaseApplication.appContext, ProfileActivity::class.java).apply {
                putExtra(KEY_TITLE, title)
            }
        }
    }

    override val viewResourceId: Int = R.layout.custom_fragment_profile

    override fun setupViews() {
        // A missing or null title extra falls back to the profile_title string resource; passing a
        // null title to createIntent ends the same way.
        title = intent.getStringExtra(KEY_TITLE) ?: ResourceUtils.getString(R.string.profile_title)
    }
}
