/*
 * Extends GAManager with chainable setters and two app-level events. Each with-method assigns an
 * inherited field, engagementAnalytics or firebaseAnalyticsClient, and returns this, so setup can
 * be written as one chain. Both send methods pass trackingEvent an Event in the "app" category.
 * The dynamic-link event also carries the link's string form as a third argument.
 */
package jp.tallevel.app.manager.ga

import android.net.Uri
import jp.co.lanches.engagementanalytics.EngagementAnalytics
import jp.co.lanches.engagementanalytics.Event
import jp.tallevel.core.manager.ga.FirebaseAnalyticsClient
import jp.tallevel.core.manager.ga.GAManager

/**
 * アプリ独自のイベントも送る GAManager
 */
class CustomizedGAManager : GAManager() {

    companion object {
        const val EVENT_CATEGORY_APP = "app"
        const val EVENT_ACTION_INSTALL = "install"
        const val EVENT_ACTION_DYNAMIC_LINK = "dynamic_link"
    }

    fun withEngagementAnalytics(engagementAnalytics: EngagementAnalytics): CustomizedGAManager {
        this.engagementAnalytics = engagementAnalytics
        return this
    }

    fun withFirebaseAnalyticsClient(firebaseAnalyticsClient: FirebaseAnalyticsClient): CustomizedGAManager {
        this.firebaseAnalyticsClient = firebaseAnalyticsClient
        return this
    }

    /**
     * インストール (未認証での起動)
     */
    fun sendInstallEvent() {
        trackingEvent(Event(EVENT_CATEGORY_APP, EVENT_ACTION_INSTALL))
    }

    /**
     * Firebase Dynamic Link からの起動
     */
    fun sendFdlEvent(link: Uri) {
        trackingEvent(Event(EVENT_CATEGORY_APP, EVENT_ACTION_DYNAMIC_LINK, link.toString()))
    }
}
