/*
 * Single holder for the member's saved credentials, account and app settings, all kept in
 * SharedPreferencesManager, which prefs fetches on each access. Companion helpers answer login and
 * authorization checks from those prefs. Before a login replaces credentials,
 * savePreLoginAuthAccountIfNeeded keeps a not-logged-in authorization as oldUserAuthorization.
 * saveAccount then clears it and writes the new set. Both save methods judge success by reading
 * the values back.
 */
package jp.tallevel.core.manager

import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.manager.ga.AdvancedGAManager
import jp.tallevel.core.toolkit.sp.PrefsKeyCore
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.AppConfigurations
import jp.tallevel.datamodel.Authorization
import jp.tallevel.datamodel.LoginResult

/**
 * 会員アカウントの保存と状態
 */
class AccountManager private constructor() {

    companion object {
        private val instance = AccountManager()

        fun getInstance(): AccountManager = instance

        /**
         * ID/パスワードでログイン済みか
         */
        fun isLoggedIn(): Boolean = instance.prefs.isLoggedIn()

        /**
         * 認証情報が保存されているか
         */
        fun isAuthorized(): Boolean = instance.prefs.authorization != null

        /**
         * 保存されたアカウントが本会員か
         */
        fun isRegular(): Boolean = instance.prefs.getAccountStatus()?.isRegular() == true

        /**
         * ログイン前 (仮会員・ゲスト) のアカウントの認証情報を, 移行元として残す
         */
        fun savePreLoginAuthAccountIfNeeded() {
            val prefs = instance.prefs
            // With nothing saved there is nothing to keep; a logged-in account's authorization is
            // not copied.
            val authorization = prefs.authorization ?: return
            if (!prefs.isLoggedIn()) {
                prefs.oldUserAuthorization = authorization
            }
        }

        /**
         * 移行元ユーザーの認証情報. 無ければ null
         */
        fun getOldUserAuthorization(): Authorization? = instance.prefs.oldUserAuthorization
    }

    val prefs: SharedPreferencesManager
        get() = SharedPreferencesManager.getInstance()

    val advancedGaManager: AdvancedGAManager
        get() = MGReBaseApplication.getInstance().advancedGaManager

    /**
     * 認証情報・アカウント・アプリ設定を保存する. 移行元の認証情報は (移行済みか不要になったので) 消す
     *
     * @return 3つとも保存できたら true
     */
    fun saveAccount(authorization: Authorization, account: Account, appConfigurations: AppConfigurations): Boolean {
        // Cleared before the new values are written, so the old authorization is gone whatever the
        // result.
        prefs.oldUserAuthorization = null
        prefs.authorization = authorization
        prefs.account = account
        prefs.appConfigurations = appConfigurations
        // Any null read-back gives false, though values already written stay stored.
        return prefs.authorization != null && prefs.account != null && prefs.appConfigurations != null
    }

    /**
     * ログイン結果を保存する
     */
    fun saveLoginResult(loginResult: LoginResult): Boolean {
        prefs.putDataModel(PrefsKeyCore.MGRE_PREFS_LOGIN_RESULT, loginResult)
        // Success means the key reads back and parses as a LoginResult.
        return prefs.getDataModel(PrefsKeyCore.MGRE_PREFS_LOGIN_RESULT, LoginResult::class.java) != null
    }
}
