package jp.tallevel.webview.datamodel

import android.os.Parcelable
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

/**
 * WebView に差し込む Cookie
 *
 * [expires] は Cookie の Expires 属性の書式 ("E, d MMM yyyy HH:mm:ss z")
 */
@Parcelize
data class MGReCookie(
    val domain: String,
    val name: String,
    val value: String,
    val path: String = "/",
    val expires: String? = null,
    val secure: Boolean = false,
    val httpOnly: Boolean? = null
) : DataModel, Parcelable
