package jp.tallevel.app.datamodel

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

/**
 * FACEのトークン.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class FaceResponse(
    val token: String
) : DataModel, Parcelable
