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
 * 認証 (自動コード) の結果.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class Authenticate(
    val authorization: Authorization,
    val account: Account,
    @Json(name = "app_configurations") val appConfigurations: AppConfigurations,
    @Json(name = "original_response") val originalResponse: OriginalResponse?,
    val sso: List<Sso>?,
    @Json(name = "new_user") val newUser: Boolean
) : DataModel, Parcelable
