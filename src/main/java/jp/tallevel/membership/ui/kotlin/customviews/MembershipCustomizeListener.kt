package jp.tallevel.membership.ui.kotlin.customviews

import android.view.View

/**
 * 会員証画面の動作をアプリ側で差し替える
 */
interface MembershipCustomizeListener {
    /**
     * @return true - 処理済み (ポイント履歴画面へは遷移しない)
     */
    fun onClickPointHistory(view: View): Boolean
}
