package jp.tallevel.app.sp

import android.graphics.Bitmap
import jp.tallevel.app.datamodel.LoginInfo
import jp.tallevel.app.datamodel.OriginalResponse
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager

var SharedPreferencesManager.sampleTenantPrefs: String?
    get() {
        // Returns "default" when nothing is stored, so the getter never yields null.
        return getString(PrefsKeyTenant.MGRE_TENANT_PREFS_SAMPLE, "default") ?: "default"
    }
    set(value) {
        putString(PrefsKeyTenant.MGRE_TENANT_PREFS_SAMPLE, value)
    }

var SharedPreferencesManager.originalResponse: OriginalResponse?
    get() {
        return getDataModel(PrefsKeyTenant.MGRE_TENANT_PREFS_ORIGINAL_RESPONSE, OriginalResponse::class.java)
    }
    set(value) {
        putDataModel(PrefsKeyTenant.MGRE_TENANT_PREFS_ORIGINAL_RESPONSE, value)
    }

var SharedPreferencesManager.loginInfo: LoginInfo?
    get() {
        return getDataModel(PrefsKeyTenant.MGRE_TENANT_PREFS_LOGIN_INFO, LoginInfo::class.java)
    }
    set(value) {
        putDataModel(PrefsKeyTenant.MGRE_TENANT_PREFS_LOGIN_INFO, value)
    }

var SharedPreferencesManager.ecTokenUpdateTime: Long
    get() {
        // 0 when no update time has been saved.
        return getLong(PrefsKeyTenant.MGRE_TENANT_PREFS_EC_TOKEN_UPDATE_TIME, 0L)
    }
    set(value) {
        putLong(PrefsKeyTenant.MGRE_TENANT_PREFS_EC_TOKEN_UPDATE_TIME, value)
    }

var SharedPreferencesManager.ecPasswordSuccess: Boolean
    get() {
        // Defaults to true before any value is saved.
        return getBoolean(PrefsKeyTenant.MGRE_TENANT_PREFS_EC_PASSWORD_SUCCESS, true)
    }
    set(value) {
        putBoolean(PrefsKeyTenant.MGRE_TENANT_PREFS_EC_PASSWORD_SUCCESS, value)
    }

var SharedPreferencesManager.isLoginAfter: Boolean
    get() {
        // Defaults to false before any value is saved.
        return getBoolean(PrefsKeyTenant.MGRE_TENANT_PREFS_IS_LOGIN_AFTER, false)
    }
    set(value) {
        putBoolean(PrefsKeyTenant.MGRE_TENANT_PREFS_IS_LOGIN_AFTER, value)
    }

var SharedPreferencesManager.qrBarcodeImage: Bitmap?
    get() {
        return getBitmap(PrefsKeyTenant.MGRE_TENANT_PREFS_QR_BARCODE_IMAGE)
    }
    set(value) {
        putBitmap(PrefsKeyTenant.MGRE_TENANT_PREFS_QR_BARCODE_IMAGE, value)
    }
