/*
 * Lists the keys under which this app's own values are kept in SharedPreferencesManager.
 */
package jp.tallevel.app.sp

import jp.tallevel.core.toolkit.sp.PrefsKey

enum class PrefsKeyTenant : PrefsKey {
    MGRE_TENANT_PREFS_SAMPLE
    , MGRE_TENANT_PREFS_ORIGINAL_RESPONSE
    , MGRE_TENANT_PREFS_LOGIN_INFO
    , MGRE_TENANT_PREFS_EC_TOKEN_UPDATE_TIME
    , MGRE_TENANT_PREFS_EC_PASSWORD_SUCCESS
    , MGRE_TENANT_PREFS_IS_LOGIN_AFTER
    , MGRE_TENANT_PREFS_QR_BARCODE_IMAGE
    ;

    /**
     * Returns the constant's own name, so renaming a constant changes the name this returns.
     */
    override fun getName(): String? {
        return this.name
    }
}
