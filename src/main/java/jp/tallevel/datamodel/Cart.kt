package jp.tallevel.datamodel

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

/**
 * カート情報.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class Cart(
    val count: Int
) : DataModel, Parcelable
