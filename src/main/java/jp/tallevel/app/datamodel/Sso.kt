/*
 * Holds one domain's single-sign-on data, read by Moshi from JSON arrays of key/value pairs plus a
 * redirect URI, and also passed through Android Parcels. The three lists are turned into maps on
 * demand, and toMGReSso hands them to the webview layer as an MGReSso. writeToParcel and the
 * private Parcel constructor must handle the fields in the same order: domain, query parameters,
 * headers, cookies, then redirectUri. Any change to one side needs the same change on the other.
 */
package jp.tallevel.app.datamodel

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import jp.tallevel.webview.datamodel.MGReCookie
import jp.tallevel.webview.datamodel.MGReSso

/**
 * sso情報モデル
 */
@JsonClass(generateAdapter = true)
data class Sso(
    val domain: String,
    @Json(name = "query_parameters")
    val queryParametersList: List<KeyValue>?,
    @Json(name = "headers")
    val headersList: List<KeyValue>?,
    @Json(name = "cookies")
    val cookiesList: List<KeyValue>?,
    @Json(name = "redirect_uri")
    val redirectUri: Uri
) : DataModel, Parcelable {

    /**
     * A null list gives a null map, not an empty one. With duplicate keys the later pair wins, so
     * [a=1, a=2] becomes {a=2}.
     */
    private fun listToMap(list: List<KeyValue>?) = list?.map { it.key to it.value }?.toMap()

    /**
     * These getters build a new map on every access; nothing is cached.
     */
    val queryParameters: Map<String, String>?
        get() = listToMap(queryParametersList)

    val headers: Map<String, String>?
        get() = listToMap(headersList)

    val cookies: Map<String, String>?
        get() = listToMap(cookiesList)

    /**
     * Null maps become empty here. Each cookie is tied to this object's domain, so cookies [sid=x]
     * with domain "d" give MGReCookie("d", "sid", "x").
     */
    fun toMGReSso() = MGReSso(
        domain,
        queryParameters.orEmpty(),
        headers.orEmpty(),
        cookies?.map { MGReCookie(domain, it.key, it.value) } ?: emptyList()
    )

    @JsonClass(generateAdapter = true)
    data class KeyValue(
        val key: String,
        val value: String
    ) : DataModel, Parcelable {

        // Reads key and then value, the same order writeToParcel writes them. The !! throws if
        // either string was written as null.
        private constructor(parcel: Parcel) : this(
            key = parcel.readString()!!,
            value = parcel.readString()!!
        )

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(key)
            parcel.writeString(value)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<KeyValue> {
                override fun createFromParcel(parcel: Parcel) = KeyValue(parcel)
                override fun newArray(size: Int) = arrayOfNulls<KeyValue>(size)
            }
        }
    }

    // Each list is written as a presence flag, then its size and its items
    private constructor(parcel: Parcel) : this(
        domain = parcel.readString()!!,
        queryParametersList = if (parcel.readInt() != 0) {
            // The size is read only after a nonzero flag, so the reader stays in step with the
            // writer.
            parcel.readInt().let { size ->
                ArrayList<KeyValue>(size).apply {
                    repeat(size) {
                        add(KeyValue.CREATOR.createFromParcel(parcel))
                    }
                }
            }
        } else {
            null
        },
        headersList = if (parcel.readInt() != 0) {
            parcel.readInt().let { size ->
                ArrayList<KeyValue>(size).apply {
                    repeat(size) {
                        add(KeyValue.CREATOR.createFromParcel(parcel))
                    }
                }
            }
        } else {
            null
        },
        cookiesList = if (parcel.readInt() != 0) {
            parcel.readInt().let { size ->
                ArrayList<KeyValue>(size).apply {
                    repeat(size) {
                        add(KeyValue.CREATOR.createFromParcel(parcel))
                    }
                }
            }
        } else {
            null
        },
        redirectUri = parcel.readParcelable(Sso::class.java.classLoader)!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(domain)
        // The flag keeps null and empty lists apart: null writes 0, while an empty list writes 1
        // and then a size of 0, so each comes back as it was.
        if (queryParametersList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(queryParametersList.size)
            queryParametersList.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (headersList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(headersList.size)
            headersList.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (cookiesList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cookiesList.size)
            cookiesList.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        // Passes the caller's flags on to the Uri's own parcelling.
        parcel.writeParcelable(redirectUri, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Sso> {
            override fun createFromParcel(parcel: Parcel) = Sso(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Sso>(size)
        }
    }
}
