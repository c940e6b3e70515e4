/*
 * Maps the JSON object for AccountOriginalResponse.ParkUsage, with four string keys and a place
 * array, onto the matching nullable properties. One nullable String adapter serves all four text
 * fields, and a List adapter obtained from Moshi handles the place array element by element.
 * Reading keeps the last value seen for each known key, skips unknown keys and leaves missing ones
 * null. Writing emits the five keys in the order they are declared.
 */
package jp.tallevel.app.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AccountOriginalResponse_ParkUsageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AccountOriginalResponse.ParkUsage>() {
    /**
     * The positions 0 to 4 here decide which branch each key takes in fromJson; banner_image is 0
     * and place is 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("banner_image", "name",
            "age_group", "confirm_message", "place")

    /**
     * This single adapter is reused for bannerImage, name, ageGroup and confirmMessage, since all
     * four are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "bannerImage")

    private val nullableListOfPlaceAdapter: JsonAdapter<List<AccountOriginalResponse.Place>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            AccountOriginalResponse.Place::class.java), emptySet(), "place")

    /**
     * 55 = 21 + 33 for "AccountOriginalResponse.ParkUsage" + 1.
     */
    override fun toString(): String = buildString(55) {
            append("GeneratedJsonAdapter(").append("AccountOriginalResponse.ParkUsage").append(')')
        }

    override fun fromJson(reader: JsonReader): AccountOriginalResponse.ParkUsage {
        var bannerImage: String? = null
        var name: String? = null
        var ageGroup: String? = null
        var confirmMessage: String? = null
        var place: List<AccountOriginalResponse.Place>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The snake_case keys banner_image, age_group and confirm_message become the
                // camelCase properties bannerImage, ageGroup and confirmMessage.
                0 -> bannerImage = nullableStringAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> ageGroup = nullableStringAdapter.fromJson(reader)
                3 -> confirmMessage = nullableStringAdapter.fromJson(reader)
                // place holds a list of Place objects, each decoded by the element adapter; an
                // empty array gives an empty list, not null.
                4 -> place = nullableListOfPlaceAdapter.fromJson(reader)
                -1 -> {
                    // Skipping both the name and the value keeps the reader positioned at the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property is optional, so {"name": "x"} gives a ParkUsage whose only non-null field
        // is name.
        return AccountOriginalResponse.ParkUsage(
            bannerImage = bannerImage,
            name = name,
            ageGroup = ageGroup,
            confirmMessage = confirmMessage,
            place = place
        )
    }

    override fun toJson(writer: JsonWriter, value_: AccountOriginalResponse.ParkUsage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in this fixed order whatever the order was in the input JSON.
        writer.beginObject()
        writer.name("banner_image")
        nullableStringAdapter.toJson(writer, value_.bannerImage)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("age_group")
        nullableStringAdapter.toJson(writer, value_.ageGroup)
        writer.name("confirm_message")
        nullableStringAdapter.toJson(writer, value_.confirmMessage)
        writer.name("place")
        nullableListOfPlaceAdapter.toJson(writer, value_.place)
        writer.endObject()
    }
}
