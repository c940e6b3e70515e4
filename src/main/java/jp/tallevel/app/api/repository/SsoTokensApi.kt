/*
 * Retrofit endpoint: GET sso_tokens/{url_path}, where urlPath fills the last segment, returning
 * SsoToken content.
 */
package jp.tallevel.app.api.repository

import io.reactivex.Single
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.datamodel.SsoToken
import retrofit2.http.GET
import retrofit2.http.Path

interface SsoTokensApi {
    @GET("sso_tokens/{url_path}")
    fun get(@Path("url_path") urlPath: String): Single<ApiResponse<SsoToken>>
}
