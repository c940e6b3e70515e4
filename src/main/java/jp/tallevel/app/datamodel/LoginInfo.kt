/*
 * Pairs a login ID with its password as a value Moshi can serialize and Android can parcel.
 */
package jp.tallevel.app.datamodel

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class LoginInfo(
    val loginId: String,
    val loginPassword: String
) : DataModel, Parcelable
