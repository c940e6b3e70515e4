package jp.tallevel.brand

import android.app.Activity
import android.content.Intent
import android.net.Uri
import jp.tallevel.app.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.webview.ui.MGReWebViewActivity

/**
 * ブランド
 */
class BrandModule : UriModelListener {
    companion object {
        private val instance: BrandModule by lazy { BrandModule() }

        fun get() = instance
    }

    override val targetUriId: Int = R.string.app_host_brand

    /**
     * タブを持たないため、詳細(getTargetDetailIntent)でのみ開く
     */
    override fun onTargetUri(uriPageMoveListener: UriPageMoveListener?, hostName: String?, uri: Uri?): Boolean {
        return false
    }

    /**
     * ブランドの詳細ページ (アプリ内Webview)
     */
    override fun getTargetDetailIntent(activity: Activity?, hostName: String?, detailId: String?): Intent? {
        if (detailId == null || ResourceUtils.getString(targetUriId) != hostName) {
            return null
        }
        return MGReWebViewActivity.createIntent(Uri.parse(ResourceUtils.getString(R.string.brand_detail_url, Uri.encode(detailId))))
    }
}
