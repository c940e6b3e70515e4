/*
 * Holds single sign-on data for one domain, read from JSON in which the cookie list sits under the
 * key cookies. It converts this data to the MGReSso and MGReCookie types, with empty local and
 * session storage. Both classes also write and read themselves through Android Parcels by hand,
 * and each Creator must read the fields in exactly the order writeToParcel writes them.
 */
package jp.tallevel.app.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import jp.tallevel.webview.datamodel.MGReCookie
import jp.tallevel.webview.datamodel.MGReSso

@JsonClass(generateAdapter = true)
data class ECSso(
  val domain: String,
  @Json(name = "cookies")
  val cookiesList: List<ECCookie>?,
  ) : DataModel, Parcelable {
  /**
   * A null cookiesList becomes an empty cookie list, so the MGReSso always gets a non-null list.
   */
  fun toMGReSso(): MGReSso {
    return MGReSso(
      domain = domain,
      localStorage = emptyMap(),
      sessionStorage = emptyMap(),
      cookies = cookiesList?.map { it.toMGReCookie() } ?: emptyList()
    )
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(domain)
    // A leading flag tells null apart from an empty list. Null writes 0, and three cookies write
    // 1, then 3, then each cookie's fields in order.
    if (cookiesList == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(cookiesList.size)
      cookiesList.forEach {
        it.writeToParcel(parcel, flags)
      }
    }
  }

  @JsonClass(generateAdapter = true)
  data class ECCookie(
    val name: String,
    val value: String,
    val domain: String,
    val path: String,
    val secure: Boolean,
    @Json(name = "http_only")
    val httpOnly: Boolean?,
    @Json(name = "same_site")
    val sameSite: String,
    val expires: String?
  ) : DataModel, Parcelable {
    /**
     * Copies domain, name, value, path, expires, secure and httpOnly; sameSite is not passed to
     * this call.
     */
    fun toMGReCookie(): MGReCookie {
      return MGReCookie(
        domain = domain,
        name = name,
        value = value,
        path = path,
        expires = expires,
        secure = secure,
        httpOnly = httpOnly,
      )
    }

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(name)
      parcel.writeString(value)
      parcel.writeString(domain)
      parcel.writeString(path)
      parcel.writeInt(if (secure) 1 else 0)
      // httpOnly takes one or two ints: null writes 0, true writes 1 then 1, and false writes 1
      // then 0.
      if (httpOnly == null) {
        parcel.writeInt(0)
      } else {
        parcel.writeInt(1)
        parcel.writeInt(if (httpOnly) 1 else 0)
      }
      parcel.writeString(sameSite)
      parcel.writeString(expires)
    }

    class Creator : Parcelable.Creator<ECCookie> {
      override fun createFromParcel(parcel: Parcel): ECCookie {
        // The !! expects these strings to have been written non-null, which writeToParcel does
        // because these fields are non-null.
        val name = parcel.readString()!!
        val value = parcel.readString()!!
        val domain = parcel.readString()!!
        val path = parcel.readString()!!
        val secure = parcel.readInt() != 0
        val httpOnly = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        val sameSite = parcel.readString()!!
        val expires = parcel.readString()
        return ECCookie(name, value, domain, path, secure, httpOnly, sameSite, expires)
      }

      override fun newArray(size: Int): Array<ECCookie?> {
        return arrayOfNulls(size)
      }
    }

    companion object {
      @JvmField val CREATOR: Parcelable.Creator<ECCookie> = Creator()
    }
  }

  class Creator : Parcelable.Creator<ECSso> {
    override fun createFromParcel(parcel: Parcel): ECSso {
      val domain = parcel.readString()!!
      val cookiesList = if (parcel.readInt() == 0) {
        null
      } else {
        val size = parcel.readInt()
        // List(size) calls the lambda in index order, so each call reads the next cookie from the
        // parcel. A size of 0 gives an empty list, which is not null.
        List(size) {
          ECCookie.CREATOR.createFromParcel(parcel)
        }
      }
      return ECSso(domain, cookiesList)
    }

    override fun newArray(size: Int): Array<ECSso?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<ECSso> = Creator()
  }
}
