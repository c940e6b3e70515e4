package jp.tallevel.walkthrough.kotlin.domain.model

import android.os.Parcelable
import jp.co.lanches.engagementanalytics.ScreenView
import kotlinx.parcelize.Parcelize

/**
 * ページの内容
 */
@Parcelize
class PageItem(
    val button: ButtonItem,
    val featureViewAnalyticsEvent: ScreenView,
    val title: String = ""
) : Parcelable {
    /**
     * ページ表示時に送信する画面ビュー
     */
    val screenView: ScreenView?
        get() = featureViewAnalyticsEvent
}
