/*
 * Models a custom-format response whose customer may be absent or null.
 */
package jp.tallevel.app.datamodel

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

/**
 * 独自形式のResponseを定義.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class OriginalResponse(
    val customer: Customer?
) : DataModel, Parcelable {
    /**
     * Both fields are non-null, so JSON lacking customer_code or token fails to parse.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class Customer(
        @Json(name = "customer_code") val customerCode: String,
        val token: String
    ) : DataModel, Parcelable
}
