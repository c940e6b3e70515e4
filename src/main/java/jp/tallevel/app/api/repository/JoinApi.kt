/*
 * Retrofit endpoint: POST join with no body returns Join content.
 */
package jp.tallevel.app.api.repository

import io.reactivex.Single
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.datamodel.Join
import retrofit2.http.POST

interface JoinApi {
    @POST("join")
    fun join(): Single<ApiResponse<Join>>
}
