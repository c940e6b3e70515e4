package jp.tallevel.membership.ui.kotlin.customviews

import android.view.View

/**
 * 会員証画面のログインボタンの動作をアプリ側で差し替える
 */
interface MembershipLoginViewClickListener {
    /**
     * @return true - 処理済み (アカウント連携画面へは遷移しない)
     */
    fun onClickLogin(view: View): Boolean
}
