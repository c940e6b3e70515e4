/*
 * Member data read from API JSON by Moshi's generated adapters, stored as JSON by
 * SharedPreferencesManager and passed between components as a Parcelable. @Json names map the
 * snake_case keys. originalResponse keeps the raw parsed value with no fixed type. Because it is
 * @RawValue, parceling writes it with Parcel.writeValue, so it can hold only types a Parcel can
 * write.
 */
package jp.tallevel.datamodel

import android.net.Uri
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * 会員情報.
 * originalResponse はテナント独自のレスポンスをそのまま (JSONの解析結果の Map) 保持する.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class Account(
    val id: String,
    @Json(name = "user_code") val userCode: String?,
    val status: Status,
    @Json(name = "members_card") val membersCard: MembersCard?,
    val point: Point?,
    @Json(name = "original_response") val originalResponse: @RawValue Any?
) : DataModel, Parcelable {

    /**
     * Parsed from the strings "guest", "provisional" and "regular"; any other string makes Moshi
     * throw JsonDataException.
     */
    enum class Status {
        @Json(name = "guest") GUEST,
        @Json(name = "provisional") PROVISIONAL,
        @Json(name = "regular") REGULAR;

        /**
         * Only REGULAR counts; GUEST and PROVISIONAL both give false.
         */
        fun isRegular(): Boolean = this == REGULAR
    }

    /**
     * The card may be null, and so may its member, so callers check both levels.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class MembersCard(
        val member: Member?
    ) : DataModel, Parcelable {

        @JsonClass(generateAdapter = true)
        @Parcelize
        data class Member(
            val number: String?,
            val name: String?
        ) : DataModel, Parcelable
    }

    /**
     * Every field is nullable, so a partial point block still parses.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class Point(
        val balance: Balance?,
        val history: History?,
        @Json(name = "next_rank_message") val nextRankMessage: String?,
        @Json(name = "expiration_message") val expirationMessage: String?,
        @Json(name = "extra_message") val extraMessage: String?
    ) : DataModel, Parcelable {

        @JsonClass(generateAdapter = true)
        @Parcelize
        data class Balance(
            val amount: Int?,
            val unit: String?
        ) : DataModel, Parcelable

        /**
         * url is parsed by the Uri adapter registered in MoshiHolder.
         */
        @JsonClass(generateAdapter = true)
        @Parcelize
        data class History(
            val label: String?,
            val url: Uri?
        ) : DataModel, Parcelable
    }
}
