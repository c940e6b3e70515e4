package jp.tallevel.webview.datamodel

import android.os.Parcelable
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

/**
 * ドメインごとの SSO 設定（SharedPreferencesManager.ssoSettings に保存される）
 */
@Parcelize
data class MGReSso(
    val domain: String,
    val queryParameters: Map<String, String> = emptyMap(),
    val headers: Map<String, String> = emptyMap(),
    val cookies: List<MGReCookie> = emptyList(),
    val localStorage: Map<String, String> = emptyMap(),
    val sessionStorage: Map<String, String> = emptyMap()
) : DataModel, Parcelable
