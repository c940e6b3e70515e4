/*
 * Maps a JSON object with banner_image, banner_message and banner_rental_period onto
 * AccountOriginalResponse.SurfboardRental and back. All three fields are optional strings that
 * share one nullable string adapter from the supplied Moshi. A missing key and an explicit null
 * both give null, so this adapter does not throw for absent data.
 */
package jp.tallevel.app.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AccountOriginalResponse_SurfboardRentalJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AccountOriginalResponse.SurfboardRental>() {
    private val options: JsonReader.Options = JsonReader.Options.of("banner_image",
        "banner_message", "banner_rental_period")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "bannerImage")

    public override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(").append("AccountOriginalResponse.SurfboardRental").append(')')
        }

    public override
            fun fromJson(reader: JsonReader): AccountOriginalResponse.SurfboardRental {
        var bannerImage: String? = null
        var bannerMessage: String? = null
        var bannerRentalPeriod: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices follow the order given to options: 0 is banner_image, 1 is banner_message, 2
            // is banner_rental_period, and -1 is anything else.
            when (reader.selectName(options)) {
                0 -> {
                    // banner_image
                    bannerImage = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    // banner_message
                    bannerMessage = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    // banner_rental_period
                    bannerRentalPeriod = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the name and the value together leaves the reader at the next key,
                    // so unknown fields are ignored rather than rejected.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With the input {"banner_message": "hi"}, the result has bannerImage and
        // bannerRentalPeriod null and bannerMessage set to "hi".
        return AccountOriginalResponse.SurfboardRental(
            bannerImage = bannerImage,
            bannerMessage = bannerMessage,
            bannerRentalPeriod = bannerRentalPeriod
        )
    }

    public override
            fun toJson(writer: JsonWriter, _value: AccountOriginalResponse.SurfboardRental?) {
        if (_value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("banner_image")
        // For a null field the name is still written. Whether null then appears or the key is
        // dropped depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, _value.bannerImage)
        writer.name("banner_message")
        nullableStringAdapter.toJson(writer, _value.bannerMessage)
        writer.name("banner_rental_period")
        nullableStringAdapter.toJson(writer, _value.bannerRentalPeriod)
        writer.endObject()
    }
}
