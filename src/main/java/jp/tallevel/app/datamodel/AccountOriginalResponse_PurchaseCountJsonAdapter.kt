/*
 * Turns a JSON object with the keys percentage and next_purchase_count_message into an
 * AccountOriginalResponse.PurchaseCount, and writes one back out with the same two keys. The float
 * and string values are passed to adapters taken from the Moshi instance given to the constructor.
 * Both fields are required when reading, and both are written.
 */
package jp.tallevel.app.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AccountOriginalResponse_PurchaseCountJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AccountOriginalResponse.PurchaseCount>() {
    /**
     * Order matters: selectName returns 0 for percentage and 1 for next_purchase_count_message,
     * which match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("percentage",
        "next_purchase_count_message")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
        "percentage")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "nextMessage")

    public override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("AccountOriginalResponse.PurchaseCount").append(')') }

    public override fun fromJson(reader: JsonReader): AccountOriginalResponse.PurchaseCount {
        var percentage: Float? = null
        var nextMessage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may come in any order. A repeated key overwrites the earlier value, and an
            // explicit JSON null for either key throws at once.
            when (reader.selectName(options)) {
                0 -> {
                    // percentage
                    percentage = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("percentage", "percentage", reader)
                }
                1 -> {
                    // next_purchase_count_message
                    nextMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nextMessage",
                            "next_purchase_count_message", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Any other key, such as "extra": 1, is consumed along with its value so the
                    // loop stays lined up on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared throws only here, after the whole object has been read.
        return AccountOriginalResponse.PurchaseCount(
            percentage = percentage ?: throw Util.missingProperty("percentage", "percentage",
                    reader),
            nextMessage = nextMessage ?: throw Util.missingProperty("nextMessage",
                    "next_purchase_count_message", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, _value: AccountOriginalResponse.PurchaseCount?) {
        if (_value == null) {
            // A null value is rejected here, so writing a nullable PurchaseCount needs the adapter
            // wrapped with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("percentage")
        floatAdapter.toJson(writer, _value.percentage)
        writer.name("next_purchase_count_message")
        stringAdapter.toJson(writer, _value.nextMessage)
        writer.endObject()
    }
}
