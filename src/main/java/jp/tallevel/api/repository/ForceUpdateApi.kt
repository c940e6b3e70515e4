/*
 * Retrofit endpoint: GET force_update with an integer version_code query, for example 42 gives
 * force_update?version_code=42, and it returns ForceUpdate content.
 */
package jp.tallevel.api.repository

import io.reactivex.Single
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.ForceUpdate
import retrofit2.http.GET
import retrofit2.http.Query

interface ForceUpdateApi {
    @GET("force_update")
    fun get(@Query("version_code") versionCode: Int): Single<ApiResponse<ForceUpdate>>
}
