/*
 * Retrofit endpoint: GET app_configurations yields AppConfigurations inside the response's
 * content.
 */
package jp.tallevel.api.repository

import io.reactivex.Single
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.AppConfigurations
import retrofit2.http.GET

interface AppConfigurationsApi {
    @GET("app_configurations")
    fun get(): Single<ApiResponse<AppConfigurations>>
}
