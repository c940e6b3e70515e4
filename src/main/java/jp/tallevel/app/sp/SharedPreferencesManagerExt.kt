/*
 * Gives SharedPreferencesManager typed getters and setters for each PrefsKeyTenant key, so callers
 * never handle the keys themselves. Each pair reads and writes the same key, and the getters
 * supply a default when nothing is stored: "default", 0L, true or false depending on the value.
 */
package jp.tallevel.app.sp

import android.graphics.Bitmap
import jp.tallevel.app.datamodel.LoginInfo
import jp.tallevel.app.datamodel.OriginalResponse
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager

var SharedPreferencesManager.sampleTenantPrefs: String?
    get() {
        // The elvis fallback keeps "default" even if getString returns null.
        return getString(PrefsKeyTenant.MGRE_TENANT_PREFS_SAMPLE, "default") ?: "default"
    }
    set(value) {
        putString(PrefsKeyTenant.MGRE_TENANT_PREFS_SAMPLE, value)
    }

fun SharedPreferencesManager.getOriginalResponse(): OriginalResponse? {
        // The class is passed so the stored data can be read back as an OriginalResponse.
        return getDataModel(PrefsKeyTenant.MGRE_TENANT_PREFS_ORIGINAL_RESPONSE, OriginalResponse::class.java)
    }
fun SharedPreferencesManager.setOriginalResponse(value: OriginalResponse?) {
        putDataModel(PrefsKeyTenant.MGRE_TENANT_PREFS_ORIGINAL_RESPONSE, value)
    }

fun SharedPreferencesManager.getLoginInfo(): LoginInfo? {
        return getDataModel(PrefsKeyTenant.MGRE_TENANT_PREFS_LOGIN_INFO, LoginInfo::class.java)
    }
fun SharedPreferencesManager.setLoginInfo(value: LoginInfo?) {
        putDataModel(PrefsKeyTenant.MGRE_TENANT_PREFS_LOGIN_INFO, value)
    }

fun SharedPreferencesManager.getEcTokenUpdateTime(): Long {
        // 0L is returned when no update time has been stored yet.
        return getLong(PrefsKeyTenant.MGRE_TENANT_PREFS_EC_TOKEN_UPDATE_TIME, 0L)
    }
fun SharedPreferencesManager.setEcTokenUpdateTime(value: Long) {
        putLong(PrefsKeyTenant.MGRE_TENANT_PREFS_EC_TOKEN_UPDATE_TIME, value)
    }

fun SharedPreferencesManager.getEcPasswordSuccess(): Boolean {
        // Defaults to true, so success is assumed until false is stored.
        return getBoolean(PrefsKeyTenant.MGRE_TENANT_PREFS_EC_PASSWORD_SUCCESS, true)
    }
fun SharedPreferencesManager.setEcPasswordSuccess(value: Boolean) {
        putBoolean(PrefsKeyTenant.MGRE_TENANT_PREFS_EC_PASSWORD_SUCCESS, value)
    }

fun SharedPreferencesManager.isLoginAfter(): Boolean {
        // Defaults to false until setLoginAfter stores a value.
        return getBoolean(PrefsKeyTenant.MGRE_TENANT_PREFS_IS_LOGIN_AFTER, false)
    }
fun SharedPreferencesManager.setLoginAfter(value: Boolean) {
        putBoolean(PrefsKeyTenant.MGRE_TENANT_PREFS_IS_LOGIN_AFTER, value)
    }

/**
 * Stored and read as a Bitmap under its own key; the setter accepts null.
 */
var SharedPreferencesManager.qrBarcodeImage: Bitmap?
    get() {
        return getBitmap(PrefsKeyTenant.MGRE_TENANT_PREFS_QR_BARCODE_IMAGE)
    }
    set(value) {
        putBitmap(PrefsKeyTenant.MGRE_TENANT_PREFS_QR_BARCODE_IMAGE, value)
    }
