/*
 * Part of the EngagementAnalytics SDK stand-in (see EngagementAnalytics.kt): the user the events
 * belong to (member code and custom dimensions).
 */
package jp.co.lanches.engagementanalytics

data class UserInfo(val userCode: String?, val dimensions: Map<String, String> = emptyMap())
