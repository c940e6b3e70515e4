package jp.tallevel.datamodel

import android.net.Uri
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

/**
 * 強制アップデート情報. required なら storeUrl から更新させる.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class ForceUpdate(
    val required: Boolean,
    val message: String?,
    @Json(name = "store_url") val storeUrl: Uri?
) : DataModel, Parcelable
