/*
 * Base class for walkthrough page fragments. It finds the host coordinator by casting the attached
 * activity, forwards back and progress requests to it, and turns onResume into the page's
 * onPageStart call.
 */
package jp.tallevel.walkthrough.kotlin.ui

import androidx.databinding.ViewDataBinding
import jp.tallevel.core.ui.kotlin.FragmentBase

/**
 * ウォークスルーのページのフラグメント。ホストのアクティビティが WalkThroughCoordinator。
 */
abstract class WalkThroughFragmentBase<V, P, B : ViewDataBinding> : FragmentBase<V, P, B>(),
    WalkThroughPageViewInterface {

    /**
     * Null while detached or when the host does not implement WalkThroughCoordinator; every
     * forwarding call below then does nothing.
     */
    val coordinator: WalkThroughCoordinator?
        get() = activity as? WalkThroughCoordinator

    /**
     * ViewPager2 は表示中のページだけを RESUMED にするので、ここがページの表示開始になる。
     * ページは onPageStart で setScreen するので、画面ビューを送る super.onResume より先に呼ぶ。
     */
    override fun onResume() {
        onPageStart()
        super.onResume()
    }

    override fun onPageBack() {
        coordinator?.onPageBack()
    }

    override fun showProgress(show: Boolean) {
        coordinator?.showProgress(show)
    }
}
