package jp.tallevel.datamodel

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

/**
 * 起動時のポップアップ. ニュースとお知らせのどちらか (または無し).
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class Popup(
    val news: News?,
    val information: Information?
) : DataModel, Parcelable
