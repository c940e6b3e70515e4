package jp.tallevel.information

import android.app.Activity
import android.content.Intent
import android.net.Uri
import jp.tallevel.app.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.webview.ui.MGReWebViewActivity

/**
 * お知らせ
 */
class InformationModule : UriModelListener {
    companion object {
        private val instance: InformationModule by lazy { InformationModule() }

        fun get() = instance
    }

    override val targetUriId: Int = R.string.app_host_information

    /**
     * タブを持たないため、詳細(getTargetDetailIntent)でのみ開く
     */
    override fun onTargetUri(uriPageMoveListener: UriPageMoveListener?, hostName: String?, uri: Uri?): Boolean {
        return false
    }

    /**
     * お知らせの詳細ページ (アプリ内Webview)
     */
    override fun getTargetDetailIntent(activity: Activity?, hostName: String?, detailId: String?): Intent? {
        if (detailId == null || ResourceUtils.getString(targetUriId) != hostName) {
            return null
        }
        return MGReWebViewActivity.createIntent(Uri.parse(ResourceUtils.getString(R.string.information_detail_url, Uri.encode(detailId))))
    }
}
