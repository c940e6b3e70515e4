/*
 * Retrofit endpoint: GET membership yields Membership inside the response's content.
 */
package jp.tallevel.api.repository

import io.reactivex.Single
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.Membership
import retrofit2.http.GET

interface MembershipApi {
    @GET("membership")
    fun get(): Single<ApiResponse<Membership>>
}
