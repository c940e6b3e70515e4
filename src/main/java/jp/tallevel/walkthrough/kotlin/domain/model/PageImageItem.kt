package jp.tallevel.walkthrough.kotlin.domain.model

import android.os.Parcelable
import androidx.annotation.DrawableRes
import jp.co.lanches.engagementanalytics.ScreenView
import kotlinx.parcelize.Parcelize

/**
 * 画像とタイトルを表示するページの内容
 */
@Parcelize
class PageImageItem(
    @DrawableRes val drawableResId: Int,
    val button: ButtonItem,
    val featureViewAnalyticsEvent: ScreenView,
    val title: String
) : Parcelable
