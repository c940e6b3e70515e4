/*
 * URI handler registered for the stamp card host that declines every URI and every detail request,
 * shared as one lazily created instance.
 */
package jp.tallevel.stampcard

import android.app.Activity
import android.content.Intent
import android.net.Uri
import jp.tallevel.app.R
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener

/**
 * スタンプカード
 * この画面はアプリに無いため、URIも詳細も受け持たない
 */
class StampCardModule : UriModelListener {
    companion object {
        private val instance: StampCardModule by lazy { StampCardModule() }

        fun get() = instance
    }

    override val targetUriId: Int = R.string.app_host_stamp_card

    /**
     * uriPageMoveListener is never called, and false is returned for any input.
     */
    override fun onTargetUri(uriPageMoveListener: UriPageMoveListener?, hostName: String?, uri: Uri?): Boolean {
        return false
    }

    /**
     * Returns null for any activity, host or detail id.
     */
    override fun getTargetDetailIntent(activity: Activity?, hostName: String?, detailId: String?): Intent? {
        return null
    }
}
