/*
 * Retrofit endpoint: GET cart yields a Cart inside the response's content.
 */
package jp.tallevel.api.repository

import io.reactivex.Single
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.datamodel.Cart
import retrofit2.http.GET

interface CartApi {
    @GET("cart")
    fun get(): Single<ApiResponse<Cart>>
}
