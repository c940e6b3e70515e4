/*
 * Keeps app values in one private SharedPreferences file and fetches that file from the
 * application context on every access. Strings, longs and booleans are written directly. Data
 * models and lists become JSON through the shared Moshi instance in getObject and putObject, and
 * bitmaps are stored as Base64 PNG strings. The typed properties wrap fixed PrefsKeyCore keys, and
 * writing null to any of them removes the key. removeUserInfo drops the logged-in user's keys in
 * one edit and keeps app configuration, the old-user authorization and the device token.
 */
package jp.tallevel.core.toolkit.sp

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.squareup.moshi.Types
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.data.DataModel
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.AppConfigurations
import jp.tallevel.datamodel.Authorization
import jp.tallevel.datamodel.MoshiHolder
import jp.tallevel.webview.datamodel.MGReSso
import jp.tallevel.webview.datamodel.ec.FutureShopSecret
import java.io.ByteArrayOutputStream
import java.lang.reflect.Type

/**
 * アプリの保存値. 値は SharedPreferences に, データモデルは JSON にして保存する
 */
class SharedPreferencesManager private constructor() {

    /**
     * Holds the single instance, created eagerly when the class loads; the constructor is private,
     * so getInstance is the only way in.
     */
    companion object {
        private const val PREFS_NAME = "mgre_preferences"

        private val instance = SharedPreferencesManager()

        fun getInstance(): SharedPreferencesManager = instance
    }

    /**
     * Re-fetched on each use, so MGReBaseApplication.appContext must be set before any read or
     * write.
     */
    private val prefs: SharedPreferences
        get() = MGReBaseApplication.appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun getString(key: PrefsKey, default: String?): String? = prefs.getString(key.getName(), default)

    /**
     * apply updates the in-memory map at once and writes to disk in the background, so a following
     * get sees the new value.
     */
    fun putString(key: PrefsKey, value: String?) {
        prefs.edit().putString(key.getName(), value).apply()
    }

    fun getLong(key: PrefsKey, default: Long): Long = prefs.getLong(key.getName(), default)

    fun putLong(key: PrefsKey, value: Long) {
        prefs.edit().putLong(key.getName(), value).apply()
    }

    fun getBoolean(key: PrefsKey, default: Boolean): Boolean = prefs.getBoolean(key.getName(), default)

    fun putBoolean(key: PrefsKey, value: Boolean) {
        prefs.edit().putBoolean(key.getName(), value).apply()
    }

    /**
     * Returns null when nothing is stored; a stored string that does not match the class makes
     * Moshi throw instead of returning null.
     */
    fun <T> getDataModel(key: PrefsKey, clazz: Class<T>): T? = getObject(key, clazz)

    fun putDataModel(key: PrefsKey, value: DataModel?) {
        // The runtime class picks the adapter, so a subclass is written with its own fields; a
        // null value gives a null type, and putObject then removes the key.
        putObject(key, value, value?.javaClass)
    }

    /**
     * PNG にして保存した画像を読む
     */
    fun getBitmap(key: PrefsKey): Bitmap? {
        // A missing key returns null before decoding; a string that is not Base64 makes
        // Base64.decode throw IllegalArgumentException.
        val encoded = getString(key, null) ?: return null
        val bytes = Base64.decode(encoded, Base64.DEFAULT)
        // Returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    /**
     * null removes the key instead of storing an empty string, so getBitmap then returns null.
     */
    fun putBitmap(key: PrefsKey, value: Bitmap?) {
        if (value == null) {
            remove(key)
            return
        }
        val out = ByteArrayOutputStream()
        // PNG is lossless, so the quality value 100 has no effect here.
        value.compress(Bitmap.CompressFormat.PNG, 100, out)
        putString(key, Base64.encodeToString(out.toByteArray(), Base64.DEFAULT))
    }

    fun remove(key: PrefsKey) {
        prefs.edit().remove(key.getName()).apply()
    }

    /**
     * Each read parses the stored JSON again and returns a new object; assigning null removes the
     * key.
     */
    var authorization: Authorization?
        get() = getDataModel(PrefsKeyCore.MGRE_PREFS_AUTHORIZATION, Authorization::class.java)
        set(value) = putDataModel(PrefsKeyCore.MGRE_PREFS_AUTHORIZATION, value)

    var account: Account?
        get() = getDataModel(PrefsKeyCore.MGRE_PREFS_ACCOUNT, Account::class.java)
        set(value) = putDataModel(PrefsKeyCore.MGRE_PREFS_ACCOUNT, value)

    var appConfigurations: AppConfigurations?
        get() = getDataModel(PrefsKeyCore.MGRE_PREFS_APP_CONFIGURATIONS, AppConfigurations::class.java)
        set(value) = putDataModel(PrefsKeyCore.MGRE_PREFS_APP_CONFIGURATIONS, value)

    /**
     * 移行元ユーザーの認証情報 (ログアウトでは消えない)
     */
    var oldUserAuthorization: Authorization?
        get() = getDataModel(PrefsKeyCore.MGRE_PREFS_OLD_USER_AUTHORIZATION, Authorization::class.java)
        set(value) = putDataModel(PrefsKeyCore.MGRE_PREFS_OLD_USER_AUTHORIZATION, value)

    /**
     * Derived from the stored account on every read, so it is null when no account is stored or
     * the account has no user code.
     */
    val userCode: String?
        get() = account?.userCode

    val membersCard: Account.MembersCard?
        get() = account?.membersCard

    fun getAccountStatus() = account?.status

    /**
     * The List<MGReSso> type is built with Types so that Moshi knows the element type; reads and
     * writes must use the same type.
     */
    var ssoSettings: List<MGReSso>?
        get() = getObject(PrefsKeyCore.MGRE_PREFS_SSO_SETTINGS, Types.newParameterizedType(List::class.java, MGReSso::class.java))
        set(value) = putObject(PrefsKeyCore.MGRE_PREFS_SSO_SETTINGS, value, Types.newParameterizedType(List::class.java, MGReSso::class.java))

    /**
     * 初回のお気に入りブランド一覧を表示するか
     */
    var isFirstBrandListShow: Boolean
        get() = getBoolean(PrefsKeyCore.MGRE_PREFS_FIRST_BRAND_LIST_SHOW, false)
        set(value) = putBoolean(PrefsKeyCore.MGRE_PREFS_FIRST_BRAND_LIST_SHOW, value)

    fun getFutureShopSecret(): FutureShopSecret? =
        getObject(PrefsKeyCore.MGRE_PREFS_FUTURE_SHOP_SECRET, FutureShopSecret::class.java)

    /**
     * Passing null removes the stored secret.
     */
    fun setFutureShopSecret(futureShopSecret: FutureShopSecret?) {
        putObject(PrefsKeyCore.MGRE_PREFS_FUTURE_SHOP_SECRET, futureShopSecret, FutureShopSecret::class.java)
    }

    /**
     * Defaults to false when the flag was never written or was cleared by removeUserInfo.
     */
    fun isLoggedIn(): Boolean = getBoolean(PrefsKeyCore.MGRE_PREFS_LOGGED_IN, false)

    fun setLoggedIn(loggedIn: Boolean) {
        putBoolean(PrefsKeyCore.MGRE_PREFS_LOGGED_IN, loggedIn)
    }

    /**
     * ログアウト時にユーザー情報を消す
     */
    fun removeUserInfo() {
        // A single editor batches every removal, so all keys disappear together when apply runs.
        val editor = prefs.edit()
        listOf(
            PrefsKeyCore.MGRE_PREFS_AUTHORIZATION,
            PrefsKeyCore.MGRE_PREFS_ACCOUNT,
            PrefsKeyCore.MGRE_PREFS_LOGIN_RESULT,
            PrefsKeyCore.MGRE_PREFS_LOGGED_IN,
            PrefsKeyCore.MGRE_PREFS_SSO_SETTINGS,
            PrefsKeyCore.MGRE_PREFS_FUTURE_SHOP_SECRET,
            PrefsKeyCore.MGRE_PREFS_FIRST_BRAND_LIST_SHOW,
            PrefsKeyCore.MGRE_PREFS_LAST_SYNCHRONIZED
        ).forEach { editor.remove(it.getName()) }
        editor.apply()
    }

    /**
     * T is taken from the caller and not checked against type, so a mismatch shows up as a
     * ClassCastException at the call site.
     */
    private fun <T> getObject(key: PrefsKey, type: Type): T? {
        val json = getString(key, null) ?: return null
        return MoshiHolder.moshi.adapter<T>(type).fromJson(json)
    }

    /**
     * The adapter comes from the declared type, not the value, so the type and value must match; a
     * null value or a null type clears the key.
     */
    private fun putObject(key: PrefsKey, value: Any?, type: Type?) {
        if (value == null || type == null) {
            remove(key)
            return
        }
        putString(key, MoshiHolder.moshi.adapter<Any>(type).toJson(value))
    }
}
