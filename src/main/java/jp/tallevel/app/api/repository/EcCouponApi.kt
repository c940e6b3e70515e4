/*
 * Retrofit endpoint that uses an EC coupon by posting a user code for a coupon id.
 */
package jp.tallevel.app.api.repository

import io.reactivex.Single
import jp.tallevel.api.response.kotlin.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface EcCouponApi {
    /**
     * code: ユーザーコード
     */
    data class GetParameters(val code: String)

    /**
     * For example, couponId 42 posts to ec_coupons/42/use.
     */
    @POST("ec_coupons/{coupon_id}/use")
    fun use(@Path("coupon_id") couponId: Long, @Body params: GetParameters): Single<ApiResponse<Unit>>
}
