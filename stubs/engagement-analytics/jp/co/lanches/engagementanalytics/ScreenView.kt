/*
 * Part of the EngagementAnalytics SDK stand-in (see EngagementAnalytics.kt): a screen view.
 */
package jp.co.lanches.engagementanalytics

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ScreenView(val name: String) : Parcelable
