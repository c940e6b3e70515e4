/*
 * Retrofit endpoint: POST provision with no body returns Provision content.
 */
package jp.tallevel.app.api.repository

import io.reactivex.Single
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.datamodel.Provision
import retrofit2.http.POST

interface ProvisionApi {
    @POST("provision")
    fun provision(): Single<ApiResponse<Provision>>
}
