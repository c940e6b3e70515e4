package jp.tallevel.datamodel

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

/**
 * APIの認証トークン.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class Authorization(
    val token: String
) : DataModel, Parcelable
