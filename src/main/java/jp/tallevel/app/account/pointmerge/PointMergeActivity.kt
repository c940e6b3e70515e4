/*
 * Point merge screen. It inflates fragment_point_merge and takes the activity title from the
 * Intent, falling back to a string resource.
 */
package jp.tallevel.app.account.pointmerge

import android.content.Intent
import jp.tallevel.app.R
import jp.tallevel.app.databinding.FragmentPointMergeBinding
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.ActivityBase

/**
 * ポイント統合画面
 */
class PointMergeActivity : ActivityBase<FragmentPointMergeBinding>() {

    companion object {
        private const val KEY_TITLE = "key_title"

        fun createIntent(title: String?): Intent {
            // Built on the application context, so creating it needs no activity.
            return Intent(MGReBaseApplication.appContext, PointMergeActivity::class.java).apply {
                putExtra(KEY_TITLE, title)
            }
        }
    }

    override val viewResourceId: Int = R.layout.fragment_point_merge

    override fun setupViews() {
        // For example, createIntent(null) leaves the extra null, so the title becomes the
        // point_merge_title string.
        title = intent.getStringExtra(KEY_TITLE) ?: ResourceUtils.getString(R.string.point_merge_title)
    }
}
