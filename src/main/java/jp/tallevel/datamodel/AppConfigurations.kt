package jp.tallevel.datamodel

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

/**
 * アプリ設定.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class AppConfigurations(
    @Json(name = "brand_enable") val brandEnable: Boolean
) : DataModel, Parcelable
