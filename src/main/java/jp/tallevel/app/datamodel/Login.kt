package jp.tallevel.app.datamodel

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.AppConfigurations
import jp.tallevel.datamodel.Authorization
import kotlinx.parcelize.Parcelize

/**
 * ID・パスワードでのログイン結果.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class Login(
    val authorization: Authorization,
    val account: Account,
    @Json(name = "app_configurations") val appConfigurations: AppConfigurations,
    @Json(name = "original_response") val originalResponse: OriginalResponse?,
    @Json(name = "face_response") val faceResponse: FaceResponse?,
    val sso: List<Sso>,
    @Json(name = "new_user") val newUser: Boolean
) : DataModel, Parcelable
