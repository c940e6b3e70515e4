/*
 * Lists the keys the core layer stores, each saved under the name returned by getName.
 */
package jp.tallevel.core.toolkit.sp

/**
 * 基盤が保存する値のキー
 */
enum class PrefsKeyCore : PrefsKey {
    MGRE_PREFS_AUTHORIZATION
    , MGRE_PREFS_ACCOUNT
    , MGRE_PREFS_APP_CONFIGURATIONS
    , MGRE_PREFS_LOGIN_RESULT
    , MGRE_PREFS_LOGGED_IN
    , MGRE_PREFS_SSO_SETTINGS
    , MGRE_PREFS_FIRST_BRAND_LIST_SHOW
    , MGRE_PREFS_FUTURE_SHOP_SECRET
    , MGRE_PREFS_OLD_USER_AUTHORIZATION
    , MGRE_PREFS_LAST_SYNCHRONIZED
    , MGRE_PREFS_DEVICE_TOKEN
    ;

    /**
     * The constant's own name is the stored key, so renaming a constant leaves values saved under
     * the old name unread.
     */
    override fun getName(): String? {
        return this.name
    }
}
