package jp.tallevel.app.eventtask.event

/**
 * イベントの種類. 同じ name なら同じイベント.
 */
data class MGReEventCase(val name: String) {
    companion object
}

/**
 * クーポン使用後のイベント
 */
fun MGReEventCase.Companion.getUseCouponPostEvent(): MGReEventCase = MGReEventCase("use_coupon_post")
