/*
 * Retrofit endpoint: GET account yields an Account inside the response's content.
 */
package jp.tallevel.api.repository

import io.reactivex.Single
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.Account
import retrofit2.http.GET

interface AccountApi {
    @GET("account")
    fun get(): Single<ApiResponse<Account>>
}
