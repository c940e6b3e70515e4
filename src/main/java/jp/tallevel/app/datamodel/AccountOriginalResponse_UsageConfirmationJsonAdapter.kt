/*
 * Reads and writes AccountOriginalResponse.UsageConfirmation as a JSON object with banner_image,
 * banner_url and a nested contracts object. The strings go through one nullable string adapter.
 * The contracts value is passed to whatever adapter Moshi supplies for
 * AccountOriginalResponse.Contracts, so that adapter's own rules apply to the nested object. Every
 * field is optional, and fromJson fills in only the keys it sees.
 */
package jp.tallevel.app.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AccountOriginalResponse_UsageConfirmationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AccountOriginalResponse.UsageConfirmation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("banner_image", "banner_url",
        "contracts")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "bannerImage")

    /**
     * This adapter is looked up once, at construction, so Moshi must already be able to build an
     * adapter for Contracts when this adapter is created.
     */
    private val nullableContractsAdapter: JsonAdapter<AccountOriginalResponse.Contracts?> =
        moshi.adapter(AccountOriginalResponse.Contracts::class.java, emptySet(), "contracts")

    public override fun toString(): String = buildString(63) {
        append("GeneratedJsonAdapter(").append("AccountOriginalResponse.UsageConfirmation").append(')') }

    public override
            fun fromJson(reader: JsonReader): AccountOriginalResponse.UsageConfirmation {
        var bannerImage: String? = null
        var bannerUrl: String? = null
        var contracts: AccountOriginalResponse.Contracts? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // banner_image
                    bannerImage = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    // banner_url
                    bannerUrl = nullableStringAdapter.fromJson(reader)
                }
                // The contracts adapter consumes the whole nested value, including a JSON null,
                // before the loop moves on.
                2 -> {
                    // contracts
                    contracts = nullableContractsAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject requires that hasNext returned false, so every key, known or not, must have
        // been consumed above.
        reader.endObject()
        return AccountOriginalResponse.UsageConfirmation(
            bannerImage = bannerImage,
            bannerUrl = bannerUrl,
            contracts = contracts
        )
    }

    public override
            fun toJson(writer: JsonWriter, _value: AccountOriginalResponse.UsageConfirmation?) {
        if (_value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("banner_image")
        nullableStringAdapter.toJson(writer, _value.bannerImage)
        writer.name("banner_url")
        nullableStringAdapter.toJson(writer, _value.bannerUrl)
        writer.name("contracts")
        // The nested object is written back through the Contracts adapter, so that adapter decides
        // its key names.
        nullableContractsAdapter.toJson(writer, _value.contracts)
        writer.endObject()
    }
}
