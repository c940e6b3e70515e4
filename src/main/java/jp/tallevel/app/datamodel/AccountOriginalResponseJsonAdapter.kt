/*
 * Reads and writes the JSON form of AccountOriginalResponse with Moshi, mapping the keys
 * usage_confirmation and rank_gauge onto its two nullable properties. The values of both keys are
 * handed to nested adapters taken from the Moshi instance at construction, so that instance must
 * be able to resolve both nested types. fromJson makes one pass over the object and skips any key
 * it does not know. toJson always writes the two keys in the same fixed order.
 */
package jp.tallevel.app.datamodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AccountOriginalResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AccountOriginalResponse>() {
    /**
     * Each index matches the name's position here (usage_confirmation is 0, rank_gauge is 1), so
     * reordering these names means changing the branches in fromJson to match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("usage_confirmation", "rank_gauge")

    private val nullableUsageConfirmationAdapter:
        JsonAdapter<AccountOriginalResponse.UsageConfirmation?> =
        moshi.adapter(
            AccountOriginalResponse.UsageConfirmation::class.java,
            emptySet(),
            "usageConfirmation",
        )

    private val nullableRankGaugeAdapter: JsonAdapter<AccountOriginalResponse.RankGauge?> =
        moshi.adapter(
            AccountOriginalResponse.RankGauge::class.java,
            emptySet(),
            "rankGauge",
        )

    /**
     * The capacity of 45 is the exact length of the label: 21 characters for the prefix, 23 for
     * the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("AccountOriginalResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): AccountOriginalResponse {
        var usageConfirmation: AccountOriginalResponse.UsageConfirmation? = null
        var rankGauge: AccountOriginalResponse.RankGauge? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If a key appears twice, the later value overwrites the earlier one.
                    usageConfirmation = nullableUsageConfirmationAdapter.fromJson(reader)
                }
                1 -> {
                    rankGauge = nullableRankGaugeAdapter.fromJson(reader)
                }
                -1 -> {
                    // selectName returns -1 for a key not in options; both the name and its value
                    // must be skipped, or the next hasNext/selectName would land on the stray
                    // value. For example, in {"extra": 1, "rank_gauge": {...}} the extra pair is
                    // dropped and usageConfirmation stays null.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key missing from the input leaves its property null instead of failing, so an empty
        // object {} gives a response whose two properties are both null.
        return AccountOriginalResponse(
            usageConfirmation = usageConfirmation,
            rankGauge = rankGauge,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AccountOriginalResponse?,
    ) {
        // Only a null top-level value is rejected here; null properties are passed on to the
        // nullable adapters below.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("usage_confirmation")
        nullableUsageConfirmationAdapter.toJson(writer, value_.usageConfirmation)
        writer.name("rank_gauge")
        nullableRankGaugeAdapter.toJson(writer, value_.rankGauge)
        writer.endObject()
    }
}
