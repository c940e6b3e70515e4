/*
 * Builds the walkthrough's page configurations once, as properties of a singleton that implements
 * WalkThroughSettingInterface. Each config pairs a button (outline, solid or gone), a screen-view
 * analytics event and, for most pages, a title string. These are all read through
 * ResourceUtils.getString. Because they are object properties, the strings and the terms URI are
 * resolved a single time, when the object is first initialized, and the same instances are shared
 * afterwards. The interface's pageConfigList selects which of these configs are handed on and in
 * what order.
 */
package jp.tallevel.walkthrough.kotlin

import android.net.Uri
import jp.co.lanches.engagementanalytics.ScreenView
import jp.tallevel.app.R
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.walkthrough.kotlin.domain.model.AppImageFullscreenPageConfig
import jp.tallevel.walkthrough.kotlin.domain.model.ButtonItem
import jp.tallevel.walkthrough.kotlin.domain.model.ButtonType
import jp.tallevel.walkthrough.kotlin.domain.model.ConfirmCodePinPageConfig
import jp.tallevel.walkthrough.kotlin.domain.model.PageImageItem
import jp.tallevel.walkthrough.kotlin.domain.model.PageItem
import jp.tallevel.walkthrough.kotlin.domain.model.StartupStandardPageConfig
import jp.tallevel.walkthrough.kotlin.domain.model.WalkThroughPageConfig
import jp.tallevel.walkthrough.kotlin.domain.model.WalkThroughSettingInterface

/**
 * ウォークスルーの設定を行う。
 */
object WalkThroughSetting: WalkThroughSettingInterface {

  /**
   * 1ページ目のウォークスルーのアプリイメージ画面
   */
  val appImagePage1Config = AppImageFullscreenPageConfig(
    appImagePageItem = PageImageItem(
      drawableResId = R.drawable.merit01,
      button = ButtonItem(
        type = ButtonType.OUTLINE,
        labelText = ResourceUtils.getString(R.string.walkthrough_button_start_next_text)
      ),
      featureViewAnalyticsEvent = ScreenView(ResourceUtils.getString(R.string.ea_walkthrough_01)),
      ResourceUtils.getString(R.string.walk_through_appeal_title_01))
  )

  /**
   * 2ページ目のウォークスルーのアプリイメージ画面
   */
  val appImagePage2Config = AppImageFullscreenPageConfig(
    appImagePageItem = PageImageItem(
      drawableResId = R.drawable.merit02,
      button = ButtonItem(
        type = ButtonType.OUTLINE,
        labelText = ResourceUtils.getString(R.string.walkthrough_button_start_next_text)
      ),
      featureViewAnalyticsEvent = ScreenView(ResourceUtils.getString(R.string.ea_walkthrough_02)),
      ResourceUtils.getString(R.string.walk_through_appeal_title_02))
  )

  /**
   * ウォークスルーの開始画面（利用規約を表示）
   */
  val startPageConfig = StartupStandardPageConfig(
    pageItem = PageItem(
      button = ButtonItem(
        type = ButtonType.GONE
      ),
      featureViewAnalyticsEvent = ScreenView(ResourceUtils.getString(R.string.ea_walkthrough_app_start))
    ),
    targetUriForWebView = Uri.parse(ResourceUtils.getString(R.string.terms_url))
  )

  /**
   * ウォークスルーの確認コードPIN入力画面
   */
  val confirmCodePinPageConfig = ConfirmCodePinPageConfig(
    pageItem = PageItem(
      button = ButtonItem(
        type = ButtonType.SOLID,
        labelText = ResourceUtils.getString(R.string.button_start_ok),
      ),
      featureViewAnalyticsEvent = ScreenView(ResourceUtils.getString(R.string.ea_walkthrough_05)),
      ResourceUtils.getString(R.string.walkthrough_ids_title)
    )
  )

  /**
   * Holds three entries in this order: the first image page, the second image page, then the start
   * page that loads the terms URL into a web view. Reordering or adding entries here changes what
   * the interface exposes. Each entry is the same instance as its named property above.
   */
  override val pageConfigList: List<WalkThroughPageConfig> = listOf(
    appImagePage1Config,
    appImagePage2Config,
    startPageConfig,
  )

}
