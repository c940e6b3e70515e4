/*
 * Retrofit endpoint: POST login with an ID and password returns Login content.
 */
package jp.tallevel.app.api.repository

import io.reactivex.Single
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.datamodel.Login
import retrofit2.http.Body
import retrofit2.http.POST

interface LoginApi {
    /**
     * Moshi writes the body with the fields id and password.
     */
    data class LoginParameters(val id: String, val password: String)

    @POST("login")
    fun login(@Body params: LoginParameters): Single<ApiResponse<Login>>
}
