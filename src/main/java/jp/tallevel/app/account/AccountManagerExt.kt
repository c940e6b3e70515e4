/*
 * Extension functions on AccountManager that store the responses of login, join, authenticate,
 * provision and attach. Each saveAccount overload first calls the base saveAccount with
 * authorization, account and appConfigurations and returns false if that fails. It then writes the
 * extra parts of its response to prefs and sends events through advancedGaManager. The Login
 * overload does the most work: it also verifies the stored login info, clears WebView cookies and
 * sets the logged-in flag as its final step. removeAccountForTenant clears the extra data these
 * functions stored.
 */
package jp.tallevel.app.account

import android.webkit.CookieManager
import jp.tallevel.app.datamodel.Attach
import jp.tallevel.app.datamodel.Authenticate
import jp.tallevel.app.datamodel.Join
import jp.tallevel.app.datamodel.Login
import jp.tallevel.app.datamodel.LoginInfo
import jp.tallevel.app.datamodel.OriginalResponse
import jp.tallevel.app.datamodel.Provision
import jp.tallevel.app.manager.FaceAccountManager
import jp.tallevel.app.sp.getLoginInfo
import jp.tallevel.app.sp.getOriginalResponse
import jp.tallevel.app.sp.setEcPasswordSuccess
import jp.tallevel.app.sp.setEcTokenUpdateTime
import jp.tallevel.app.sp.setLoginInfo
import jp.tallevel.app.sp.setOriginalResponse
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.datamodel.LoginResult
import jp.tallevel.webview.datamodel.ec.FutureShopSecret

/**
 * アカウント情報を保存します.
 */
fun AccountManager.saveAccount(login: Login, loginResult: LoginResult): Boolean {
    // ログイン通知判定を行う為にログイン情報を変更前に退避
    val accountStatusOld = prefs.getAccountStatus()

    // Earlier steps are not rolled back when a later step fails; for example, a failed
    // saveLoginResult leaves the base account already saved.
    if (!saveAccount(login.authorization, login.account, login.appConfigurations)) {
        MGReLogger.w("saveAccount error")
        return false
    }
    if (!saveLoginResult(loginResult)) {
        MGReLogger.w("saveLoginResult error")
        return false
    }
    // The login info is read back after writing, and a null result counts as a failed save.
    prefs.setLoginInfo(LoginInfo(loginResult.loginParam.loginId, loginResult.loginParam.password))
    if (prefs.getLoginInfo() == null) {
        MGReLogger.w("saveLoginInfo error")
        return false
    }

    // Cookieのクリア
    CookieManager.getInstance().removeAllCookies(null)

    // 元Returnのデータを保存
    prefs.setOriginalResponse(login.originalResponse)

    // FACEのToken保存
    FaceAccountManager.saveToken(login.faceResponse)

    // SSO設定情報
    prefs.ssoSettings = login.sso.map { it.toMGReSso() }

    // パスワード変更フラグOFF
    prefs.setEcPasswordSuccess(true)

    // The login event is sent on every successful login, and the new-user event is sent as well
    // when newUser is set.
    advancedGaManager.sendLoginEvent()
    if (login.newUser) {
        // 新規会員登録完了通知
        advancedGaManager.sendNewUserEvent()
    }
    // A null old status means no account was stored before, so no promotion event is sent. If the
    // stored status was not regular and the new one is regular, the event is sent; if the status
    // was regular before and after, it is not.
    if (accountStatusOld != null) {
        // 会員ステータスが変わった時 通知
        val accountStatusNew = login.account.status
        if (accountStatusOld != accountStatusNew && accountStatusNew.isRegular()) {
            advancedGaManager.sendPromotedEvent()
        }
    }

    // ログイン済みへ変更
    prefs.setLoggedIn(true)

    return true
}

/**
 * アカウント情報を保存します.仮登録用
 *
 */
fun AccountManager.saveAccount(join: Join): Boolean {
    if (!saveAccount(join.authorization, join.account, join.appConfigurations)) {
        return false
    }

    // Unlike the other overloads, this one sends the new-user event on every successful save,
    // without checking a flag.
    advancedGaManager.sendNewUserEvent()

    return true
}

/**
 * 認証情報を保存します.
 */
fun AccountManager.saveAccount(authenticate: Authenticate): Boolean {
    // Unlike the Login overload, this one does not clear cookies or set logged-in, and a null sso
    // list sets ssoSettings to null.
    if (!saveAccount(authenticate.authorization, authenticate.account, authenticate.appConfigurations)) {
        return false
    }

    // 元Returnのデータを保存
    prefs.setOriginalResponse(authenticate.originalResponse)

    // SSO設定情報
    prefs.ssoSettings = authenticate.sso?.map { it.toMGReSso() }

    if (authenticate.newUser) {
        // 新規会員登録完了通知
        advancedGaManager.sendNewUserEvent()
    }

    return true
}

/**
 * 仮登録状態アカウント情報を保存します.
 */
fun AccountManager.saveAccount(provision: Provision): Boolean {
    // This overload matches the Authenticate one, but it also saves the token through
    // FaceAccountManager.
    if (!saveAccount(provision.authorization, provision.account, provision.appConfigurations)) {
        return false
    }

    // 元Returnのデータを保存
    prefs.setOriginalResponse(provision.originalResponse)

    // FACEのToken保存
    FaceAccountManager.saveToken(provision.faceResponse)

    // SSO設定情報
    prefs.ssoSettings = provision.sso?.map { it.toMGReSso() }

    if (provision.newUser) {
        // 新規会員登録完了通知
        advancedGaManager.sendNewUserEvent()
    }

    return true
}

/**
 * アカウント情報を保存します.
 */
fun AccountManager.saveAccount(attach: Attach): Boolean {
    // Only the base save and a login event are done here.
    if (!saveAccount(attach.authorization, attach.account, attach.appConfigurations)) {
        return false
    }

    advancedGaManager.sendLoginEvent()

    return true
}

fun AccountManager.saveFutureShopSecret(futureShopSecret: FutureShopSecret?): Boolean {
    prefs.setFutureShopSecret(futureShopSecret)
    // Success means the value read back equals the one written, so a null argument succeeds when
    // null is read back.
    return prefs.getFutureShopSecret() == futureShopSecret
}

/**
 * 保存された顧客情報を取得します.
 *
 * 各アプリにカスタマイズして使う場合は, 生成された顧客情報用のクラスにしてください.
 */
val AccountManager.customerInfo: OriginalResponse.Customer?
    get() = prefs.getOriginalResponse()?.customer

fun AccountManager.removeAccountForTenant() {
    prefs.setOriginalResponse(null)
    FaceAccountManager.removeToken()
    prefs.setLoginInfo(null)
    // The EC token update time is reset to 0 along with the other stored data.
    prefs.setEcTokenUpdateTime(0)

    // Cookieのクリア
    CookieManager.getInstance().removeAllCookies(null)
}

/**
 * This always returns null, so no tenant-specific ID is produced.
 */
fun AccountManager.getFirebaseCustomUserIdForTenant(): String? {
    // 顧客情報だけでIDを作る場合はここにロジックを追加
    return null
}
