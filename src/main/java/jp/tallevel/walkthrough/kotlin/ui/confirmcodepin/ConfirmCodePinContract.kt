/*
 * Pairs the view and presenter of the restore page. The fragment implements View, and the
 * presenter receives the entered code and PIN. The view also acts as the API error receiver and as
 * a walkthrough page.
 */
package jp.tallevel.walkthrough.kotlin.ui.confirmcodepin

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughPageViewInterface

/**
 * 確認コードとPINでアカウントを復元するページ
 */
object ConfirmCodePinContract {
    interface View : ApiErrorReceiver, ViewInterface<View, Presenter>, WalkThroughPageViewInterface {
        /**
         * 復元したアカウントでメイン画面へ進む（残りのページは表示しない）
         */
        fun moveToMain()
    }

    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {
        /**
         * Called with the raw text of the two input fields; a call made while loading is true
         * returns without doing anything.
         */
        fun restore(code: String, pin: String)
    }
}
