/*
 * Retrofit endpoint: GET popup yields a Popup inside the response's content.
 */
package jp.tallevel.api.repository

import io.reactivex.Single
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.Popup
import retrofit2.http.GET

interface PopupApi {
    @GET("popup")
    fun get(): Single<ApiResponse<Popup>>
}
