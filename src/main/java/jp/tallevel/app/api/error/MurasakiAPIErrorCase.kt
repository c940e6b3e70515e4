package jp.tallevel.app.api.error

/**
 * テナントAPIのエラーID (MGReAPIError.id).
 */
object MurasakiAPIErrorCase

/**
 * ID・パスワードが正しくない
 */
val MurasakiAPIErrorCase.LOGIN_FAILED_KEY: String
    get() = "login_failed"

/**
 * 退会済みユーザー
 */
val MurasakiAPIErrorCase.UNSUBSCRIBED_USER_KEY: String
    get() = "unsubscribed_user"
