/*
 * Retrofit endpoint that posts a device token to devices; the response carries no content.
 */
package jp.tallevel.api.repository

import com.squareup.moshi.Json
import io.reactivex.Single
import jp.tallevel.api.response.kotlin.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface DevicesApi {
    /**
     * Moshi writes this field as device_token.
     */
    data class Parameters(@Json(name = "device_token") val deviceToken: String)

    @POST("devices")
    fun register(@Body params: Parameters): Single<ApiResponse<Unit>>
}
