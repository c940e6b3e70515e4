/*
 * Retrofit endpoint: POST authenticate with no body returns Authenticate content.
 */
package jp.tallevel.app.api.repository

import io.reactivex.Single
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.datamodel.Authenticate
import retrofit2.http.POST

interface AuthenticateApi {
    @POST("authenticate")
    fun authenticate(): Single<ApiResponse<Authenticate>>
}
