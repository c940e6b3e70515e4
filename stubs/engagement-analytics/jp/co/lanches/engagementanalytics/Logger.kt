/*
 * Part of the EngagementAnalytics SDK stand-in (see EngagementAnalytics.kt): the logger the SDK
 * writes its own messages to.
 */
package jp.co.lanches.engagementanalytics

interface Logger {
    fun log(message: String)
}
