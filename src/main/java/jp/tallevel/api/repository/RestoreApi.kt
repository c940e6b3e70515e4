/*
 * Retrofit endpoint: POST restore sends a code and a PIN as a JSON body and returns Authenticate
 * content.
 */
package jp.tallevel.api.repository

import io.reactivex.Single
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.datamodel.Authenticate
import retrofit2.http.Body
import retrofit2.http.POST

interface RestoreApi {
    data class Parameters(val code: String, val pin: String)

    @POST("restore")
    fun restore(@Body params: Parameters): Single<ApiResponse<Authenticate>>
}
