/*
 * Converts AccountOriginalResponse.Place to and from a flat JSON object of three optional strings:
 * name, valid_type and valid_period. One nullable String adapter reads and writes all three
 * values. Unknown keys are skipped, missing keys leave null, and toJson writes the keys in
 * declaration order.
 */
package jp.tallevel.app.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AccountOriginalResponse_PlaceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AccountOriginalResponse.Place>() {
    /**
     * The indexes 0, 1 and 2 follow this order and are matched by the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "valid_type",
            "valid_period")

    /**
     * This one adapter is shared by all three fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "name")

    /**
     * 51 = 21 + 29 for "AccountOriginalResponse.Place" + 1.
     */
    override fun toString(): String = buildString(51) {
            append("GeneratedJsonAdapter(").append("AccountOriginalResponse.Place").append(')')
        }

    override fun fromJson(reader: JsonReader): AccountOriginalResponse.Place {
        var name: String? = null
        var validType: String? = null
        var validPeriod: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                // valid_type is stored in validType and valid_period in validPeriod; both stay as
                // raw strings and are not parsed.
                1 -> validType = nullableStringAdapter.fromJson(reader)
                2 -> validPeriod = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key is skipped along with its value, whatever the shape of that
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key that is absent or null in the JSON leaves the matching property null.
        return AccountOriginalResponse.Place(
            name = name,
            validType = validType,
            validPeriod = validPeriod
        )
    }

    override fun toJson(writer: JsonWriter, value_: AccountOriginalResponse.Place?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("valid_type")
        nullableStringAdapter.toJson(writer, value_.validType)
        writer.name("valid_period")
        nullableStringAdapter.toJson(writer, value_.validPeriod)
        writer.endObject()
    }
}
