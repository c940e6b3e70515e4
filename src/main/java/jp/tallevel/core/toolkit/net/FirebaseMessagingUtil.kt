/*
 * Keeps a per-install device token. The token is a random UUID made on first request and stored in
 * preferences, then returned as is until deleteAll removes it. Both methods lock the object, so
 * two first calls cannot store different tokens.
 */
package jp.tallevel.core.toolkit.net

import jp.tallevel.core.toolkit.sp.PrefsKeyCore
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import java.util.UUID

/**
 * プッシュ通知の端末トークン
 */
object FirebaseMessagingUtil {

    /**
     * 端末トークン. 無ければ作って保存する
     */
    @Synchronized
    fun getToken(): String {
        val prefs = SharedPreferencesManager.getInstance()
        prefs.getString(PrefsKeyCore.MGRE_PREFS_DEVICE_TOKEN, null)?.let { return it }
        return UUID.randomUUID().toString().also {
            prefs.putString(PrefsKeyCore.MGRE_PREFS_DEVICE_TOKEN, it)
        }
    }

    /**
     * 端末トークンを消す
     */
    @Synchronized
    fun deleteAll() {
        SharedPreferencesManager.getInstance().remove(PrefsKeyCore.MGRE_PREFS_DEVICE_TOKEN)
    }
}
