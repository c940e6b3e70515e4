/*
 * Walkthrough page config for restoring an account with a code and PIN; its button comes from the
 * PageItem.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

import kotlinx.parcelize.Parcelize

/**
 * 確認コードとPINを入力してアカウントを復元するページ
 */
@Parcelize
class ConfirmCodePinPageConfig(
    val pageItem: PageItem
) : WalkThroughPageConfig() {
    override val buttonItem: ButtonItem
        get() = pageItem.button
}
