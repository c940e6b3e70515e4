/*
 * Wraps a list of Sso entries and parcels it as a count followed by each Sso in order. The
 * companion also holds helpers that check a link URI against a domain and a list of path rules,
 * both read from string resources.
 */
package jp.tallevel.app.datamodel

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.app.R
import jp.tallevel.core.data.DataModel
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * sso情報モデル
 */
@JsonClass(generateAdapter = true)
data class SsoToken(
    val sso: List<Sso>
) : DataModel, Parcelable {

    /**
     * Reads the count and then that many Sso objects, matching the layout writeToParcel produces.
     */
    private constructor(parcel: Parcel) : this(
        sso = parcel.readInt().let { size ->
            ArrayList<Sso>(size).apply {
                repeat(size) {
                    add(Sso.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sso.size)
        sso.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SsoToken> {
            override fun createFromParcel(parcel: Parcel) = SsoToken(parcel)
            override fun newArray(size: Int) = arrayOfNulls<SsoToken>(size)
        }

        fun isSsoTargetDomain(uri: Uri): Boolean {
            // Matches only when the whole authority equals the resource string. Any port or user
            // info in the URI must be in the resource too.
            return uri.authority == ResourceUtils.getString(R.string.sso_target_domain)
        }

        /**
         * URIのパスからAPIのpathパラメータを取得
         * @param uri リンクURI
         */
        fun getUrlPathParam(uri: Uri): String? {
            val path = uri.path
            val ssoUrlPaths = ResourceUtils.getStringArray(R.array.sso_target_url_paths)
            val matchUrlPath = path?.let {
                // Each resource entry has the form "suffix|param". The first entry whose suffix
                // ends the path wins, so "/a/b|x" with path "/z/a/b" gives "x". A null path or no
                // matching entry returns null.
                ssoUrlPaths.firstOrNull { urlPath ->
                    it.endsWith(urlPath.split("|")[0])
                }
            }
            return matchUrlPath?.split("|")?.get(1)
        }
    }
}
