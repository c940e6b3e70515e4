/*
 * Base for fragments that pair a presenter from createPresenter with a DataBinding layout. It
 * implements ApiErrorReceiver with non-cancelable AlertDialogFragments in the child fragment
 * manager and with snackbars. onCreateView inflates viewResourceId. onResume reports the
 * ScreenView set by setScreen to the analytics manager, so setScreen must run before resume for
 * that visit to be tracked. The maintenance alert finishes the activity when closed. The restart
 * alert clears the task and opens the starting activity.
 */
package jp.tallevel.core.ui.kotlin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import jp.co.lanches.engagementanalytics.Event
import jp.co.lanches.engagementanalytics.ScreenView
import jp.tallevel.app.R
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.RetryAction
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.ApiErrorReceiver

/**
 * MVP の View になる Fragment. レイアウトを DataBinding で表示し, API エラーをダイアログで知らせる
 */
abstract class FragmentBase<V, P, B : ViewDataBinding> : Fragment(), ApiErrorReceiver {

    /**
     * 表示するレイアウト
     */
    protected abstract val viewResourceId: Int

    abstract fun createPresenter(): P

    /**
     * createPresenter runs on first access, once per fragment instance, and the presenter outlives
     * view re-creation.
     */
    val presenter: P by lazy { createPresenter() }

    /**
     * Replaced each time onCreateView runs, so it always refers to the current view's binding.
     */
    lateinit var binding: B

    /**
     * Stays null until setScreen is called; while it is null, onResume tracks nothing.
     */
    private var screenView: ScreenView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, viewResourceId, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from another screen records the screen again.
        screenView?.let { MGReBaseApplication.getGAManagerInterface().trackingScreen(it) }
    }

    /**
     * 表示時に送る画面名
     */
    fun setScreen(screenView: ScreenView) {
        this.screenView = screenView
    }

    fun sendEvent(event: Event) {
        MGReBaseApplication.getGAManagerInterface().trackingEvent(event)
    }

    /**
     * キーボードを閉じる
     *
     * @return 閉じたら true
     */
    fun hideKeyboard(view: View): Boolean {
        // Returns false when the service cannot be cast to InputMethodManager.
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return false
        return imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun showAlert(message: String) {
        // No title, the default OK label, no cancel button and no listener, so closing the alert
        // does nothing else.
        showDialog(AlertDialogFragment.newInstance(null, message, null, null))
    }

    /**
     * メンテナンス中. 閉じると画面を終える
     */
    override fun showMaintenanceAlert(message: String) {
        showDialog(AlertDialogFragment.newInstance(
            getString(R.string.core_maintenance_title), message, null, null,
            object : AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {
                    // Does nothing when the fragment is no longer attached to an activity.
                    activity?.finish()
                }

                override fun onNegativeButtonClick() {}
            }))
    }

    /**
     * 閉じるとアプリを最初の画面からやり直す
     */
    override fun showRestartApplicationAlert(message: String) {
        showDialog(AlertDialogFragment.newInstance(null, message, null, null,
            object : AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {
                    val intent = MGReBaseApplication.getInstance().activityLocator.startingActivityIntent
                    // CLEAR_TASK with NEW_TASK removes every activity in the task, so the app
                    // starts again from the starting activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                }

                override fun onNegativeButtonClick() {}
            }))
    }

    override fun showSnackbar(message: String, retry: RetryAction?) {
        // Without a view (before onCreateView or after the view is destroyed) no snackbar is
        // shown.
        val view = view ?: return
        val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
        // The retry action appears only when a RetryAction is given.
        retry?.let { snackbar.setAction(R.string.core_retry) { _ -> it.retry() } }
        snackbar.show()
    }

    override fun checkForceUpdate() {
        MGReBaseApplication.getInstance().checkForceUpdate()
    }

    private fun showDialog(dialog: AlertDialogFragment) {
        // Skips the dialog when the fragment is not added, because childFragmentManager is
        // unusable then.
        if (!isAdded) return
        // Back presses and outside taps do not close the dialog, so only a button closes it and
        // the listener always gets its callback.
        dialog.isCancelable = false
        dialog.showDialog(childFragmentManager, null)
    }
}
