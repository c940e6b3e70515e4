/*
 * Forwards each EngagementAnalytics log line to MGReLogger.d with a prefix naming its source.
 */
package jp.tallevel.core.toolkit.log

import jp.co.lanches.engagementanalytics.Logger

/**
 * EngagementAnalytics のログを MGReLogger に出す
 */
class EngagementAnalyticsLogger : Logger {
    override fun log(message: String) {
        MGReLogger.d("EngagementAnalytics: $message")
    }
}
