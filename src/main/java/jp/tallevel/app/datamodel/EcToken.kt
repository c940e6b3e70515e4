/*
 * Carries the SSO list of an EC token and decides which URIs fall under SSO.
 */
package jp.tallevel.app.datamodel

import android.net.Uri
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.app.R
import jp.tallevel.core.data.DataModel
import jp.tallevel.core.toolkit.str.ResourceUtils
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class EcToken(val sso: List<ECSso>) : DataModel, Parcelable {
    companion object {
        fun isSsoTargetDomain(uri: Uri): Boolean {
            // Authority keeps port and user info, so an array entry must match those exactly.
            val host = uri.authority
            return ResourceUtils.getStringArray(R.array.ec_sso_target_domains).contains(host)
        }
    }
}
