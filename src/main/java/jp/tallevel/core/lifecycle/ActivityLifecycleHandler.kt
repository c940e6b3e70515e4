/*
 * Counts started activities to turn per-activity callbacks into app-wide foreground and background
 * events for one listener. Reaching 0 started means background, and rising back to 1 means
 * foreground. A stop caused by a configuration change is remembered so the restart that follows is
 * not reported as foreground. Resume and pause are forwarded unchanged.
 */
package jp.tallevel.core.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Activity のライフサイクルからアプリのフォアグラウンド/バックグラウンド遷移を知らせる
 */
class ActivityLifecycleHandler(private val listener: OnLifecycleChangedListener) : Application.ActivityLifecycleCallbacks {

    interface OnLifecycleChangedListener {
        /** バックグラウンドからフォアグラウンドに戻った */
        fun onReturnToForeground(activity: Activity)
        /** フォアグラウンドになった (起動時も) */
        fun onForeground(activity: Activity)
        /** バックグラウンドになった */
        fun onBackground(activity: Activity)
        fun onActivityResumed(activity: Activity)
        fun onActivityPaused(activity: Activity)
    }

    private var startedCount = 0
    private var wentToBackground = false
    private var changingConfigurations = false

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        if (startedCount == 1 && !changingConfigurations) {
            if (wentToBackground) {
                wentToBackground = false
                listener.onReturnToForeground(activity)
            }
            listener.onForeground(activity)
        }
        // Reset after each start, so only the first start after a configuration-change stop is
        // suppressed.
        changingConfigurations = false
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount--
        changingConfigurations = activity.isChangingConfigurations
        if (startedCount == 0 && !changingConfigurations) {
            wentToBackground = true
            listener.onBackground(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        listener.onActivityResumed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        listener.onActivityPaused(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
