/*
 * Retrofit endpoint: GET ec_tokens with login_id and login_password as query parameters, returning
 * EcToken content.
 */
package jp.tallevel.app.api.repository

import io.reactivex.Single
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.datamodel.EcToken
import retrofit2.http.GET
import retrofit2.http.Query

interface EcTokensApi {
    @GET("ec_tokens")
    fun get(@Query("login_id") loginId: String, @Query("login_password") loginPassword: String): Single<ApiResponse<EcToken>>
}
