/*
 * Registers the coupon-history host resource but handles nothing for it. onTargetUri always
 * returns false and getTargetDetailIntent always returns null. get returns one shared instance
 * that is created lazily.
 */
package jp.tallevel.coupon

import android.app.Activity
import android.content.Intent
import android.net.Uri
import jp.tallevel.app.R
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener

/**
 * クーポンの利用履歴
 * この画面はアプリに無いため、URIも詳細も受け持たない
 */
class CouponHistoryModule : UriModelListener {
    companion object {
        /**
         * Created on the first call to get and shared afterwards.
         */
        private val instance: CouponHistoryModule by lazy { CouponHistoryModule() }

        fun get() = instance
    }

    override val targetUriId: Int = R.string.app_host_coupon_history

    /**
     * Always false, so URIs for this host are not handled here.
     */
    override fun onTargetUri(uriPageMoveListener: UriPageMoveListener?, hostName: String?, uri: Uri?): Boolean {
        return false
    }

    override fun getTargetDetailIntent(activity: Activity?, hostName: String?, detailId: String?): Intent? {
        return null
    }
}
