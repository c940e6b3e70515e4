/*
 * Supplies the walkthrough pages as an ordered list of page configs.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

/**
 * ウォークスルーの設定。リストの順がページの順になる。
 */
interface WalkThroughSettingInterface {
    val pageConfigList: List<WalkThroughPageConfig>
}
