/*
 * Holds an account response that Moshi-generated adapters build from JSON and that Android passes
 * between components as a Parcelable. The top level has an optional usage confirmation and an
 * optional rank gauge. The usage confirmation holds contracts: a surfboard rental and park usages,
 * and each park usage has places. The rank gauge holds purchase count and purchase amount
 * progress. Each type writes its fields in a fixed order, and its CREATOR reads them back in that
 * same order. A nullable nested object or list is preceded by an int flag (0 for null, 1 for
 * present), and a list also carries its size.
 */
package jp.tallevel.app.datamodel

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.app.R
import jp.tallevel.core.data.DataModel
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * account original response.
 */
@JsonClass(generateAdapter = true)
data class AccountOriginalResponse(
        @Json(name = "usage_confirmation")
        val usageConfirmation: UsageConfirmation?,
        @Json(name = "rank_gauge")
        val rankGauge: RankGauge?
) : DataModel, Parcelable {

    /**
     * True when usageConfirmation exists and either a surfboardRental object is present or park
     * usages exist. The rental check here is looser than in hasSurfboardRental. For example, a
     * rental whose three fields are all null plus an empty park list gives true here, while
     * hasSurfboardRental gives false.
     */
    fun hasContracts(): Boolean =
            usageConfirmation != null &&
                (usageConfirmation.contracts?.surfboardRental != null || hasParkUsage())

    /**
     * A missing contracts or rental object makes the chain evaluate to null, and null == false is
     * false. So the result is true only when a rental exists with at least one non-null banner
     * field.
     */
    fun hasSurfboardRental(): Boolean =
            usageConfirmation != null &&
                usageConfirmation.contracts?.surfboardRental?.isNoData == false

    /**
     * isNullOrEmpty accepts the nullable result of the safe call, so null contracts, a null list
     * and an empty list all count as no park usage.
     */
    fun hasParkUsage(): Boolean =
            usageConfirmation != null &&
                !usageConfirmation.contracts?.parkUsages.isNullOrEmpty()

    /**
     * Falls back to an empty string both when there is no rental data and when the image itself is
     * null, so callers never receive null.
     */
    val surfboardRentalImage: String
        get() = if (hasSurfboardRental()) {
            usageConfirmation?.contracts?.surfboardRental?.bannerImage.orEmpty()
        } else ""


    /**
     * Same rule as surfboardRentalImage, applied to the banner message.
     */
    val surfboardRentalMessage: String
        get() = if (hasSurfboardRental()) {
            usageConfirmation?.contracts?.surfboardRental?.bannerMessage.orEmpty()
        } else ""

    /**
     * Same rule as surfboardRentalImage, applied to the rental period text.
     */
    val surfboardRentalPeriod: String
        get() = if (hasSurfboardRental()) {
            usageConfirmation?.contracts?.surfboardRental?.bannerRentalPeriod.orEmpty()
        } else ""

    /**
     * A return of 0 means the parcel holds no special objects such as file descriptors; every
     * nested type here does the same.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nested object is written inline right after its flag, without a flag of its own. The
     * read order in CREATOR must match this layout exactly: flag and payload for
     * usageConfirmation, then flag and payload for rankGauge.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (usageConfirmation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            usageConfirmation.writeToParcel(parcel, flags)
        }
        if (rankGauge == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            rankGauge.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountOriginalResponse> = object : Parcelable.Creator<AccountOriginalResponse> {
            override fun createFromParcel(parcel: Parcel): AccountOriginalResponse {
                // Kotlin evaluates constructor arguments left to right. The usageConfirmation flag
                // and payload are therefore consumed before the rankGauge flag is read, matching
                // the write order.
                return AccountOriginalResponse(
                        if (parcel.readInt() == 0) null else UsageConfirmation.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else RankGauge.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<AccountOriginalResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Groups the surfboard rental and the park usage list, which top-level predicates such as
     * hasContracts and hasParkUsage inspect.
     */
    @JsonClass(generateAdapter = true)
    data class Contracts(
            @Json(name = "surfboard_rental")
            val surfboardRental: SurfboardRental?,
            @Json(name = "park_usage")
            val parkUsages: List<ParkUsage>?
    ) : DataModel, Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Layout: rental flag and its three strings, then list flag, count and each ParkUsage. Two
         * usages give 1, 2, usage1, usage2. An empty list writes 1, 0, so it returns as an empty
         * list rather than null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (surfboardRental == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                surfboardRental.writeToParcel(parcel, flags)
            }
            if (parkUsages == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(parkUsages.size)
                for (data in parkUsages) {
                    data.writeToParcel(parcel, flags)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Contracts> = object : Parcelable.Creator<Contracts> {
                override fun createFromParcel(parcel: Parcel): Contracts {
                    return Contracts(
                            if (parcel.readInt() == 0) null else SurfboardRental.CREATOR.createFromParcel(parcel),
                            if (parcel.readInt() == 0) null else parcel.let {
                                // The count tells how many ParkUsage records follow. With size 0
                                // the range 0..-1 is empty, so an empty list is restored.
                                val size = it.readInt()
                                val parkUsages = ArrayList<ParkUsage>(size)
                                (0..(size - 1)).mapTo(parkUsages) { ParkUsage.CREATOR.createFromParcel(parcel) }
                            }
                    )
                }

                override fun newArray(size: Int): Array<Contracts?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * One park entry: banner image, name, age group, confirmation message and a list of places.
     */
    @JsonClass(generateAdapter = true)
    data class ParkUsage(
            @Json(name = "banner_image")
            val bannerImage: String?,
            @Json(name = "name")
            val name: String?,
            @Json(name = "age_group")
            val ageGroup: String?,
            @Json(name = "confirm_message")
            val confirmMessage: String?,
            @Json(name = "place")
            val place: List<Place>?

    ) : DataModel, Parcelable {
        /**
         * False for both a null list and an empty list.
         */
        fun hasPlace(): Boolean = place != null && place.isNotEmpty()

        val image: String get() = bannerImage ?: ""

        /**
         * TextUtils.isEmpty is true for null or "", so the resource lookup runs only with a
         * non-empty name, which is inserted into the park-name string resource.
         */
        val displayName: String get() = if (TextUtils.isEmpty(name)) "" else ResourceUtils.getString(R.string.membership_usage_confirmation_park_name, name)

        /**
         * The !! is reached only after isEmpty returned false, which means ageGroup is non-null.
         */
        val displayAgeGroup: String get() = if (TextUtils.isEmpty(ageGroup)) "" else ageGroup!!

        override fun describeContents(): Int {
            return 0
        }

        /**
         * writeString accepts null, so the four nullable strings need no flags. Only the place
         * list uses the flag-and-count layout.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(bannerImage)
            parcel.writeString(name)
            parcel.writeString(ageGroup)
            parcel.writeString(confirmMessage)
            if (place == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(place.size)
                for (data in place) {
                    data.writeToParcel(parcel, flags)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ParkUsage> = object : Parcelable.Creator<ParkUsage> {
                // The four strings are read in declaration order, then the optional place list,
                // mirroring writeToParcel.
                override fun createFromParcel(parcel: Parcel): ParkUsage {
                    return ParkUsage(
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            if (parcel.readInt() == 0) null else parcel.let {
                                val size = it.readInt()
                                val places = ArrayList<Place>(size)
                                (0..(size - 1)).mapTo(places) { Place.CREATOR.createFromParcel(parcel) }
                            }
                    )
                }

                override fun newArray(size: Int): Array<ParkUsage?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * A place entry with three nullable strings, written and read in declaration order.
     */
    @JsonClass(generateAdapter = true)
    data class Place(
            @Json(name = "name")
            val name: String?,
            @Json(name = "valid_type")
            val validType: String?,
            @Json(name = "valid_period")
            val validPeriod: String?
    ) : DataModel, Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeString(validType)
            parcel.writeString(validPeriod)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Place> = object : Parcelable.Creator<Place> {
                override fun createFromParcel(parcel: Parcel): Place {
                    return Place(
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<Place?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Banner content for a surfboard rental contract. All three fields are nullable.
     */
    @JsonClass(generateAdapter = true)
    data class SurfboardRental(
            @Json(name = "banner_image")
            val bannerImage: String?,
            @Json(name = "banner_message")
            val bannerMessage: String?,
            @Json(name = "banner_rental_period")
            val bannerRentalPeriod: String?
    ) : DataModel, Parcelable {

        /**
         * True only when all three fields are null. An empty string counts as data, so isNoData
         * stays false for "".
         */
        val isNoData: Boolean get() = bannerImage == null && bannerMessage == null && bannerRentalPeriod == null

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(bannerImage)
            parcel.writeString(bannerMessage)
            parcel.writeString(bannerRentalPeriod)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SurfboardRental> = object : Parcelable.Creator<SurfboardRental> {
                override fun createFromParcel(parcel: Parcel): SurfboardRental {
                    return SurfboardRental(
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<SurfboardRental?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Top-level usage block: a banner image, a banner URL and optional contracts.
     */
    @JsonClass(generateAdapter = true)
    data class UsageConfirmation(
            @Json(name = "banner_image")
            val bannerImage: String?,
            @Json(name = "banner_url")
            val bannerUrl: String?,
            @Json(name = "contracts")
            val contracts: Contracts?

    ) : DataModel, Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Two nullable strings are followed by the contracts flag and, when the flag is 1, the
         * inline Contracts payload.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(bannerImage)
            parcel.writeString(bannerUrl)
            if (contracts == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                contracts.writeToParcel(parcel, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<UsageConfirmation> = object : Parcelable.Creator<UsageConfirmation> {
                override fun createFromParcel(parcel: Parcel): UsageConfirmation {
                    return UsageConfirmation(
                            parcel.readString(),
                            parcel.readString(),
                            if (parcel.readInt() == 0) null else Contracts.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<UsageConfirmation?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * purchaseCount and purchaseAmount are non-null, so they are written with no presence flag and
     * CREATOR reads them unconditionally. Only the two color strings may be null.
     */
    @JsonClass(generateAdapter = true)
    data class RankGauge(
            @Json(name = "purchase_count")
            val purchaseCount: PurchaseCount,
            @Json(name = "purchase_amount")
            val purchaseAmount: PurchaseAmount,
            @Json(name = "background_color")
            val backgroundColor: String?,
            @Json(name = "drawing_color")
            val drawingColor: String?
    ) : DataModel, Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Order is count, amount, background color, drawing color. createFromParcel reads in
         * exactly this order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            purchaseCount.writeToParcel(parcel, flags)
            purchaseAmount.writeToParcel(parcel, flags)
            parcel.writeString(backgroundColor)
            parcel.writeString(drawingColor)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RankGauge> = object : Parcelable.Creator<RankGauge> {
                override fun createFromParcel(parcel: Parcel): RankGauge {
                    return RankGauge(
                            PurchaseCount.CREATOR.createFromParcel(parcel),
                            PurchaseAmount.CREATOR.createFromParcel(parcel),
                            parcel.readString(),
                            parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<RankGauge?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Progress toward the next purchase-count level, with a percentage and a message that must not
     * be null.
     */
    @JsonClass(generateAdapter = true)
    data class PurchaseCount(
            @Json(name = "percentage")
            val percentage: Float,
            @Json(name = "next_purchase_count_message")
            val nextMessage: String
    ) : DataModel, Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeFloat(percentage)
            parcel.writeString(nextMessage)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PurchaseCount> = object : Parcelable.Creator<PurchaseCount> {
                // The !! throws if the string read back is null. Because nextMessage is non-null,
                // writeToParcel puts a non-null string here.
                override fun createFromParcel(parcel: Parcel): PurchaseCount {
                    return PurchaseCount(
                            parcel.readFloat(),
                            parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<PurchaseCount?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Same parcel layout as PurchaseCount, a float and then a non-null string. The two classes
     * differ in the JSON key of the message.
     */
    @JsonClass(generateAdapter = true)
    data class PurchaseAmount(
            @Json(name = "percentage")
            val percentage: Float,
            @Json(name = "next_purchase_amount_message")
            val nextMessage: String
    ) : DataModel, Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeFloat(percentage)
            parcel.writeString(nextMessage)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PurchaseAmount> = object : Parcelable.Creator<PurchaseAmount> {
                // Reads the float before the string, matching writeToParcel. The !! relies on
                // nextMessage having been written as a non-null value.
                override fun createFromParcel(parcel: Parcel): PurchaseAmount {
                    return PurchaseAmount(
                            parcel.readFloat(),
                            parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<PurchaseAmount?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
