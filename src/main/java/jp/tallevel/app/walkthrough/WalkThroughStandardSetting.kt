/*
 * Standard-plan walkthrough settings taking the same start page and page list from
 * WalkThroughSetting, read once when this object is first initialised.
 */
package jp.tallevel.app.walkthrough

import jp.tallevel.walkthrough.kotlin.WalkThroughSetting
import jp.tallevel.walkthrough.kotlin.domain.model.StartupStandardPageConfig
import jp.tallevel.walkthrough.kotlin.domain.model.WalkThroughPageConfig
import jp.tallevel.walkthrough.kotlin.domain.model.WalkThroughSettingInterface

/**
 * スタンダードプランのウォークスルー。ページは WalkThroughSetting と同じ。
 */
object WalkThroughStandardSetting : WalkThroughSettingInterface {

    /**
     * Declared without override, so the start page is an extra property beside the interface's
     * page list.
     */
    val startPageConfig: StartupStandardPageConfig = WalkThroughSetting.startPageConfig

    override val pageConfigList: List<WalkThroughPageConfig> = WalkThroughSetting.pageConfigList
}
