/*
 * Reads the app's URL scheme from resources and tells whether an Activity was opened by this app.
 * It decides that by comparing the referrer host with the package name.
 */
package jp.tallevel.core.toolkit

import android.app.Activity
import android.content.Intent
import jp.tallevel.app.R
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * アプリの URL スキーム
 */
object UrlSchemeUtil {

    /**
     * アプリ内から起動されたことを示す Intent の値
     */
    const val KEY_MGRE_SECURE_FLAG = "mgre_secure_flag"

    fun getScheme(): String = ResourceUtils.getString(R.string.app_url_scheme)

    /**
     * 例: "tallevel://"
     */
    fun getSchemeWithSlashes(): String = getScheme() + "://"

    /**
     * activity がこのアプリ自身から起動されたか
     */
    fun isCalledByMGReInside(activity: Activity): Boolean =
        activity.referrer?.host == activity.packageName

    /**
     * アプリ内起動の印を Intent から外す
     */
    fun dropMGReSecureFlag(intent: Intent) {
        intent.removeExtra(KEY_MGRE_SECURE_FLAG)
    }
}
