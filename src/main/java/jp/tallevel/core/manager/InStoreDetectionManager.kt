/*
 * Keeps two app-wide flags: whether in-store mode is on in resources, and whether detection can
 * run now. initialize must run before update, because update ANDs the stored setting with the
 * fine-location grant and the setting reads false until then.
 */
package jp.tallevel.core.manager

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import jp.tallevel.app.R
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * 店舗内検知. 店舗内モードが有効で, 位置情報が許可されているときだけ検知できる
 */
class InStoreDetectionManager {

    companion object {
        /**
         * 店舗内モードの設定 (R.bool.enable_in_store_mode)
         */
        var isInStoreModeEnabled = false
            private set

        /**
         * 店舗内検知ができる状態か
         */
        var isDetectionAvailable = false
            private set
    }

    fun initialize() {
        isInStoreModeEnabled = ResourceUtils.getBoolean(R.bool.enable_in_store_mode)
    }

    /**
     * 位置情報の許可を確かめ直す
     */
    fun update(activity: Activity) {
        val permitted = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        // Example: mode on but permission denied gives false; calling update again after a grant
        // makes it true.
        isDetectionAvailable = isInStoreModeEnabled && permitted
    }
}
