/*
 * Event extra that holds a completion flag and the affected coupons' ids.
 */
package jp.tallevel.app.eventtask.task

/**
 * クーポン使用イベントの付随情報.
 */
data class MGReTaskCouponUseExtra(
    val useCompleted: Boolean,
    val coupons: List<Coupon>
) : MGReEventTask.Extra {

    data class Coupon(val id: Long)
}
