/*
 * Walkthrough start page config holding a PageItem and the terms URI; page, termsUri and
 * buttonItem only read those two values back.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

import android.net.Uri
import kotlinx.parcelize.Parcelize

/**
 * ウォークスルーの開始画面（利用規約を表示）
 */
@Parcelize
class StartupStandardPageConfig(
    val pageItem: PageItem,
    val targetUriForWebView: Uri
) : WalkThroughPageConfig() {
    val page: PageItem
        get() = pageItem

    /**
     * 利用規約のURI
     */
    val termsUri: Uri
        get() = targetUriForWebView

    override val buttonItem: ButtonItem
        get() = pageItem.button
}
