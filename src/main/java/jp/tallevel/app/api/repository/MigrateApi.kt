/*
 * Retrofit endpoint: POST migrate sends the old user's token in X-Old-Authorization and returns
 * Provision content.
 */
package jp.tallevel.app.api.repository

import io.reactivex.Single
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.datamodel.Provision
import jp.tallevel.core.manager.AccountManager
import retrofit2.http.Header
import retrofit2.http.POST

interface MigrateApi {
    /**
     * 旧ユーザーの認証トークンで、そのユーザーを新しいトークンに移行する.
     */
    @POST("migrate")
    fun migrate(
        @Header("X-Old-Authorization") oldAuthorization: String? = AccountManager.getOldUserAuthorization()?.token
    ): Single<ApiResponse<Provision>>
}
