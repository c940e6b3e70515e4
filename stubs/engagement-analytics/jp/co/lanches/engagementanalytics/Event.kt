/*
 * Part of the EngagementAnalytics SDK stand-in (see EngagementAnalytics.kt): an event
 * (category, action, optional label).
 */
package jp.co.lanches.engagementanalytics

data class Event(val category: String, val action: String, val label: String? = null) : java.io.Serializable
