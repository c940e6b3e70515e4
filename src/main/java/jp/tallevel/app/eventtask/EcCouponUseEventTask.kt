/*
 * Runs as an event task that sends a coupon-use request for each coupon in a completed coupon-use
 * extra, using the stored user code; the requests are fired and not awaited.
 */
package jp.tallevel.app.eventtask

import android.content.Context
import jp.tallevel.app.eventtask.task.MGReEventTask
import jp.tallevel.app.eventtask.task.MGReTaskCouponUseExtra
import jp.tallevel.app.manager.EcCouponsApiManager
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager

object EcCouponUseEventTask: MGReEventTask {
    override val isPersistent: Boolean = true

    /**
     * EcCouponUse Run
     */
    override fun execute(context: Context, extra: MGReEventTask.Extra?): Boolean {
        // 共通情報
        val userCode = SharedPreferencesManager.getInstance().userCode ?: return false
        // 各付随情報
        val couponUseExtra = extra as? MGReTaskCouponUseExtra ?: return false
        // Nothing is sent unless the extra marks the use as completed; a missing user code or an
        // extra of another type also ends the task with false.
        if (!couponUseExtra.useCompleted) {
            return false
        }

        // ループで対象分ループ実行
        for (couponInfo in couponUseExtra.coupons) {
            // API Request
            EcCouponsApiManager.ecCouponUse(couponInfo.id, userCode)
        }

        return false
    }
}
