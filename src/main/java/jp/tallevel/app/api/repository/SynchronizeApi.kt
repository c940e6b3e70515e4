/*
 * Retrofit endpoint: POST synchronize with no body; the response has no content.
 */
package jp.tallevel.app.api.repository

import io.reactivex.Single
import jp.tallevel.api.response.kotlin.ApiResponse
import retrofit2.http.POST

interface SynchronizeApi {
    @POST("synchronize")
    fun synchronize(): Single<ApiResponse<Unit>>
}
