/*
 * Wraps one FirebaseAnalytics instance to send this app's events and screen views. initialize is
 * the only way to get a client, and it sets up the default FirebaseApp only when none exists.
 * Calling it again therefore does not initialize twice.
 */
package jp.tallevel.core.manager.ga

import android.content.Context
import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import jp.co.lanches.engagementanalytics.Event
import jp.co.lanches.engagementanalytics.ScreenView

/**
 * Firebase Analytics への送信
 */
class FirebaseAnalyticsClient private constructor(private val analytics: FirebaseAnalytics) {

    companion object {
        private const val EVENT_NAME = "app_event"
        private const val PARAM_CATEGORY = "category"
        private const val PARAM_ACTION = "action"
        private const val PARAM_LABEL = "label"

        /**
         * FirebaseApp を (リソースの google_app_id などから) 初期化して作る
         */
        fun initialize(context: Context): FirebaseAnalyticsClient {
            if (FirebaseApp.getApps(context).isEmpty()) {
                FirebaseApp.initializeApp(context)
            }
            return FirebaseAnalyticsClient(FirebaseAnalytics.getInstance(context))
        }
    }

    fun logEvent(event: Event) {
        // Every Event becomes one app_event with category and action; label is added only when
        // present.
        analytics.logEvent(EVENT_NAME, Bundle().apply {
            putString(PARAM_CATEGORY, event.category)
            putString(PARAM_ACTION, event.action)
            event.label?.let { putString(PARAM_LABEL, it) }
        })
    }

    fun logScreen(screenView: ScreenView) {
        // Screen views use Firebase's standard screen_view event, with the view name as
        // screen_name.
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenView.name)
        })
    }

    fun setUserId(userId: String?) {
        // Passing null clears the user id in Firebase.
        analytics.setUserId(userId)
    }

    fun setUserProperty(name: String, value: String?) {
        // A null value removes the property in Firebase.
        analytics.setUserProperty(name, value)
    }
}
