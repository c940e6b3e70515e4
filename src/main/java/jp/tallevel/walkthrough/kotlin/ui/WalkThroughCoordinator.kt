/*
 * Defines the calls a walkthrough page makes on its host activity; pages reach it through
 * WalkThroughFragmentBase.coordinator, which casts the attached activity.
 */
package jp.tallevel.walkthrough.kotlin.ui

import jp.tallevel.walkthrough.kotlin.domain.model.WalkThroughPageConfig

/**
 * ウォークスルーのページからホスト（WalkThroughActivity）への操作
 */
interface WalkThroughCoordinator {
    /**
     * 次のページへ進む。最後のページならウォークスルーを終える。
     */
    fun onPageFinished()

    /**
     * 指定のページへ移動する
     */
    fun onPageFinished(nextPage: WalkThroughPageConfig)

    /**
     * Reached from a page's onPageBack in WalkThroughFragmentBase.
     */
    fun onPageBack()

    /**
     * 現在のページに合わせてボタンとページインジケータを更新する
     */
    fun update()

    /**
     * ConfirmCodePinFragment calls this after restoring an account.
     */
    fun onFinish()

    /**
     * Pages forward their own progress requests here.
     */
    fun showProgress(show: Boolean)

    fun setCanNext(canNext: Boolean)

    fun launchLogin()
}
