/*
 * Holds the token and account returned by a login, together with the login ID and password used.
 * All three fields are required, so JSON missing any of them fails to parse.
 */
package jp.tallevel.datamodel

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

/**
 * ログイン結果と、ログインに使ったIDとパスワード.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class LoginResult(
    val authorization: Authorization,
    val account: Account,
    val loginParam: LoginParam
) : DataModel, Parcelable {

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class LoginParam(
        val loginId: String,
        val password: String
    ) : DataModel, Parcelable
}
