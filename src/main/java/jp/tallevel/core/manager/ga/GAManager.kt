/*
 * Sends events and screen views to both EngagementAnalytics and Firebase, skipping either client
 * while it is null. It also offers flush, session and user-code control. flush and startNewSession
 * act on EngagementAnalytics alone, since Firebase gets no counterpart here.
 */
package jp.tallevel.core.manager.ga

import jp.co.lanches.engagementanalytics.EngagementAnalytics
import jp.co.lanches.engagementanalytics.Event
import jp.co.lanches.engagementanalytics.ScreenView

/**
 * EngagementAnalytics と Firebase Analytics への送信
 */
open class GAManager : GAManagerInterface {

    var engagementAnalytics: EngagementAnalytics? = null

    var firebaseAnalyticsClient: FirebaseAnalyticsClient? = null

    override fun trackingEvent(event: Event) {
        engagementAnalytics?.trackEvent(event)
        firebaseAnalyticsClient?.logEvent(event)
    }

    override fun trackingScreen(screenView: ScreenView) {
        engagementAnalytics?.trackScreen(screenView)
        firebaseAnalyticsClient?.logScreen(screenView)
    }

    /**
     * 溜まったイベントを送る
     */
    fun flush() {
        engagementAnalytics?.flush()
    }

    /**
     * 送信に使う会員コードを消す
     */
    fun clearUserCode() {
        // Only the user code is cleared; copy keeps the other userInfo fields.
        engagementAnalytics?.let { it.userInfo = it.userInfo.copy(userCode = null) }
        firebaseAnalyticsClient?.setUserId(null)
    }

    /**
     * セッションを新しく始める
     *
     * @param flushCurrent 今のセッションのイベントを先に送るか
     */
    fun startNewSession(flushCurrent: Boolean) {
        if (flushCurrent) {
            // Sends pending events before the session changes.
            flush()
        }
        engagementAnalytics?.startNewSession()
    }
}
