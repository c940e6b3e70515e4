/*
 * Builds one Moshi instance with its own adapters for Uri and Unit. KotlinJsonAdapterFactory is
 * added last, so reflection is used only when no earlier adapter and no generated adapter matches
 * the type.
 */
package jp.tallevel.datamodel

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * APIとデータ保存で使う Moshi.
 * 生成済みの *JsonAdapter があればそれを、無ければリフレクションを使う.
 */
object MoshiHolder {
    val moshi: Moshi = Moshi.Builder()
        .add(Uri::class.java, object : JsonAdapter<Uri>() {
            // nullSafe handles JSON null before this runs, so nextString always sees a value.
            override fun fromJson(reader: JsonReader): Uri? = Uri.parse(reader.nextString())
            override fun toJson(writer: JsonWriter, value: Uri?) {
                // Never reached with null because of nullSafe; the Uri is written as its string
                // form.
                writer.value(value.toString())
            }
        }.nullSafe())
        // content の無いレスポンス (ApiResponse<Unit>) 用
        .add(Unit::class.java, object : JsonAdapter<Unit>() {
            // Consumes whatever value is present, whether object, array or scalar, and yields
            // Unit.
            override fun fromJson(reader: JsonReader) = reader.skipValue()
            override fun toJson(writer: JsonWriter, value: Unit?) {
                // Unit has no content, so it is always written as JSON null.
                writer.nullValue()
            }
        }.nullSafe())
        .addLast(KotlinJsonAdapterFactory())
        .build()
}
