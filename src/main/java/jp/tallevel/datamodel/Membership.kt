/*
 * Data for the membership card screen: a coupon count plus optional lists of banners and notices.
 */
package jp.tallevel.datamodel

import android.net.Uri
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

/**
 * 会員証画面の情報.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class Membership(
    @Json(name = "coupon_count") val couponCount: Int,
    val banners: List<Banner>?,
    val informations: List<Information>?
) : DataModel, Parcelable {

    /**
     * imageUrl stays a plain String, while url is parsed into a Uri.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class Banner(
        @Json(name = "image_url") val imageUrl: String?,
        val url: Uri?
    ) : DataModel, Parcelable

    /**
     * A separate type from the top-level Information; it has only a title and url, with no id.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class Information(
        val title: String?,
        val url: Uri?
    ) : DataModel, Parcelable
}
