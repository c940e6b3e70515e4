package jp.tallevel.datamodel

import android.net.Uri
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

/**
 * ニュース.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class News(
    val id: String,
    val title: String?,
    val body: String?,
    val url: Uri?
) : DataModel, Parcelable
