/*
 * Reads and writes AccountOriginalResponse.PurchaseAmount, whose two properties are both required,
 * unlike the nullable fields handled by the other adapters. fromJson collects percentage and
 * next_purchase_amount_message into local nullable variables and then checks them at two points. A
 * JSON null value fails at once through Util.unexpectedNull, and a key that never appears fails
 * after the object ends through Util.missingProperty. toJson writes both keys through non-null
 * adapters.
 */
package jp.tallevel.app.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AccountOriginalResponse_PurchaseAmountJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AccountOriginalResponse.PurchaseAmount>() {
    /**
     * Index 0 is percentage and index 1 is next_purchase_amount_message, which the fromJson
     * branches rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("percentage",
            "next_purchase_amount_message")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
            emptySet(), "percentage")

    /**
     * The property nextMessage is read from and written to the key next_purchase_amount_message.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "nextMessage")

    /**
     * 60 = 21 + 38 for "AccountOriginalResponse.PurchaseAmount" + 1.
     */
    override fun toString(): String = buildString(60) {
            append("GeneratedJsonAdapter(").append("AccountOriginalResponse.PurchaseAmount")
                .append(')')
        }

    override fun fromJson(reader: JsonReader): AccountOriginalResponse.PurchaseAmount {
        var percentage: Float? = null
        var nextMessage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the adapter returns null, unexpectedNull builds an exception that names both
                // the property and the JSON key, so the error points at the bad field.
                0 -> percentage = floatAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("percentage", "percentage", reader)
                1 -> nextMessage = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("nextMessage", "next_purchase_amount_message", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run after endObject, so a missing key is caught only once the whole object
        // has been read. For example, {"percentage": 0.5} fails here on nextMessage.
        return AccountOriginalResponse.PurchaseAmount(
            percentage = percentage ?: throw Util.missingProperty("percentage", "percentage",
                    reader),
            nextMessage = nextMessage ?: throw Util.missingProperty(
            "nextMessage", "next_purchase_amount_message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AccountOriginalResponse.PurchaseAmount?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("percentage")
        // The value is written as a JSON number; for example, 0.5f is written as 0.5.
        floatAdapter.toJson(writer, value_.percentage)
        writer.name("next_purchase_amount_message")
        stringAdapter.toJson(writer, value_.nextMessage)
        writer.endObject()
    }
}
