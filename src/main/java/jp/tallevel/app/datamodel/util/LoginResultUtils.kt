/*
 * Builds a LoginResult from a Login reply's authorization and account, plus the request's id and
 * password.
 */
package jp.tallevel.app.datamodel.util

import jp.tallevel.app.api.repository.LoginApi
import jp.tallevel.app.datamodel.Login
import jp.tallevel.datamodel.LoginResult

object LoginResultUtils {
    fun toLoginResult(login: Login, params: LoginApi.LoginParameters): LoginResult =
        LoginResult(login.authorization, login.account, LoginResult.LoginParam(params.id, params.password))
}
