/*
 * URI handler for the favorite store host that takes on no URI and no detail screen, shared as one
 * lazily created instance.
 */
package jp.tallevel.store.ui.favorite.kotlin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import jp.tallevel.app.R
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener

/**
 * お気に入り店舗
 * この画面はアプリに無いため、URIも詳細も受け持たない
 */
class FavoriteStoreModule : UriModelListener {
    companion object {
        /**
         * Created on the first get() call.
         */
        private val instance: FavoriteStoreModule by lazy { FavoriteStoreModule() }

        fun get() = instance
    }

    override val targetUriId: Int = R.string.app_host_favorite_store

    override fun onTargetUri(uriPageMoveListener: UriPageMoveListener?, hostName: String?, uri: Uri?): Boolean {
        return false
    }

    /**
     * Gives no intent for any activity, host or detail id.
     */
    override fun getTargetDetailIntent(activity: Activity?, hostName: String?, detailId: String?): Intent? {
        return null
    }
}
