/*
 * Walkthrough page config for a full-screen image page whose next button is the one in its
 * PageImageItem.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

import kotlinx.parcelize.Parcelize

/**
 * アプリイメージを全画面に表示するページ
 */
@Parcelize
class AppImageFullscreenPageConfig(
    val appImagePageItem: PageImageItem
) : WalkThroughPageConfig() {
    override val buttonItem: ButtonItem
        get() = appImagePageItem.button
}
