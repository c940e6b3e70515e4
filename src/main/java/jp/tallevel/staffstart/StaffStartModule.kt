package jp.tallevel.staffstart

import android.app.Activity
import android.content.Intent
import android.net.Uri
import jp.tallevel.app.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.webview.ui.MGReWebViewActivity

/**
 * スタッフのコーディネート
 */
class StaffStartModule : UriModelListener {
    companion object {
        private val instance: StaffStartModule by lazy { StaffStartModule() }

        fun get() = instance
    }

    override val targetUriId: Int = R.string.app_host_staff_start

    /**
     * タブを持たないため、詳細(getTargetDetailIntent)でのみ開く
     */
    override fun onTargetUri(uriPageMoveListener: UriPageMoveListener?, hostName: String?, uri: Uri?): Boolean {
        return false
    }

    /**
     * スタッフのコーディネートの詳細ページ (アプリ内Webview)
     */
    override fun getTargetDetailIntent(activity: Activity?, hostName: String?, detailId: String?): Intent? {
        if (detailId == null || ResourceUtils.getString(targetUriId) != hostName) {
            return null
        }
        return MGReWebViewActivity.createIntent(Uri.parse(ResourceUtils.getString(R.string.staff_start_detail_url, Uri.encode(detailId))))
    }
}
