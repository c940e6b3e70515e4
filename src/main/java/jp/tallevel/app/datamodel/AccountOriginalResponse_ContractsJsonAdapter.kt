/*
 * Converts AccountOriginalResponse.Contracts to and from a JSON object holding surfboard_rental
 * and park_usage. The park_usage value is read as a JSON array through a List adapter built from a
 * parameterized type, and each element goes to whatever ParkUsage adapter Moshi supplies. Both
 * properties are optional: a missing key leaves null and an unknown key is skipped. toJson writes
 * surfboard_rental first, then park_usage.
 */
package jp.tallevel.app.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AccountOriginalResponse_ContractsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AccountOriginalResponse.Contracts>() {
    /**
     * Index 0 is surfboard_rental and index 1 is park_usage, and the when branches in fromJson
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("surfboard_rental",
            "park_usage")

    private val nullableSurfboardRentalAdapter:
            JsonAdapter<AccountOriginalResponse.SurfboardRental?> =
            moshi.adapter(AccountOriginalResponse.SurfboardRental::class.java, emptySet(),
            "surfboardRental")

    /**
     * Types.newParameterizedType builds List<ParkUsage> at runtime, because List::class.java alone
     * would lose the element type.
     */
    private val nullableListOfParkUsageAdapter:
            JsonAdapter<List<AccountOriginalResponse.ParkUsage>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            AccountOriginalResponse.ParkUsage::class.java), emptySet(), "parkUsages")

    /**
     * 55 = 21 for the prefix + 33 for "AccountOriginalResponse.Contracts" + 1 for ')'.
     */
    override fun toString(): String = buildString(55) {
            append("GeneratedJsonAdapter(").append("AccountOriginalResponse.Contracts").append(')')
        }

    override fun fromJson(reader: JsonReader): AccountOriginalResponse.Contracts {
        var surfboardRental: AccountOriginalResponse.SurfboardRental? = null
        var parkUsages: List<AccountOriginalResponse.ParkUsage>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> surfboardRental = nullableSurfboardRentalAdapter.fromJson(reader)
                // The JSON key is singular (park_usage) but the property is parkUsages; this
                // adapter does the renaming in both directions.
                1 -> parkUsages = nullableListOfParkUsageAdapter.fromJson(reader)
                -1 -> {
                    // An unrecognized key is skipped together with its whole value, even a nested
                    // object or array, so parsing carries on with the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that is absent or set to JSON null both end up as a null property, so callers
        // cannot tell these two cases apart.
        return AccountOriginalResponse.Contracts(
            surfboardRental = surfboardRental,
            parkUsages = parkUsages
        )
    }

    override fun toJson(writer: JsonWriter, value_: AccountOriginalResponse.Contracts?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("surfboard_rental")
        nullableSurfboardRentalAdapter.toJson(writer, value_.surfboardRental)
        writer.name("park_usage")
        nullableListOfParkUsageAdapter.toJson(writer, value_.parkUsages)
        writer.endObject()
    }
}
