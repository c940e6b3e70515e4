/*
 * Account restore screen: the button reads the code and PIN fields into a RestoreViewModel, binds
 * it to the layout and calls recover, which sends them to RestoreApi. Success saves the returned
 * authorization, account and app configurations, then restarts into the main activity; an error
 * shows the server's message in a dialog, and completion hides the progress overlay.
 */
package jp.tallevel.app.ui.membership.restore

import android.content.Intent
import android.view.View
import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentSimpleObserver
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.RestoreApi
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.R
import jp.tallevel.app.databinding.RestoreBinding
import jp.tallevel.app.datamodel.Authenticate
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.MGReErrorUtil
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.kotlin.ActivityBase
import jp.tallevel.util.setOnDebounceClickListener

/**
 * アカウント復旧画面. 復旧コードとPINでアカウントを復旧し、メイン画面へ進む
 */
class RestoreActivity : ActivityBase<RestoreBinding>(), ApiReceiver {

    companion object {
        private const val KEY_TITLE = "key_title"

        /**
         * @param title 表示するタイトル (null なら既定のタイトル)
         */
        fun createIntentForSideMenu(title: String? = null): Intent {
            // The application context lets the intent be built without an activity; a null title
            // is stored as is and later read back as null.
            return Intent(MGReBaseApplication.appContext, RestoreActivity::class.java).apply {
                putExtra(KEY_TITLE, title)
            }
        }
    }

    override val viewResourceId = R.layout.restore

    override var loading: Boolean = false

    private val restoreService = ApiServiceFactory.createServiceFor(RestoreApi::class.java)

    override fun setupViews() {
        // A missing or null title extra falls back to the restore_title string.
        title = intent.getStringExtra(KEY_TITLE) ?: ResourceUtils.getString(R.string.restore_title)

        binding.recoverbtn.setOnDebounceClickListener {
            // Inputs are taken as typed, without trimming or checks; empty fields are sent as
            // empty strings.
            val restore = RestoreViewModel(binding.idEdit.text.toString(), binding.pinEdit.text.toString())
            binding.restore = restore
            recover(restore)
        }
    }

    private fun recover(restore: RestoreViewModel) {
        // Taps are ignored while loading is true.
        if (loading) return
        showProgress(true)

        // The request runs on the IO scheduler and its results arrive on the main thread, where
        // the views are touched.
        restoreService.restore(RestoreApi.Parameters(restore.code, restore.pin))
            .observeOn(SchedulerProvider.mainThread())
            .subscribeOn(SchedulerProvider.io())
            .subscribe(object : ApiResponseSingleContentSimpleObserver<Authenticate, ApiResponse<Authenticate>>(this) {
                override fun onRequestSuccess(content: Authenticate) {
                    // If saving fails, the screen stays open and no navigation happens.
                    if (!AccountManager.getInstance().saveAccount(content.authorization, content.account, content.appConfigurations)) {
                        return
                    }
                    val intent = MGReBaseApplication.getInstance().activityLocator.mainActivityIntent
                    // NEW_TASK with CLEAR_TASK drops the current task, so back from the main
                    // screen does not return here.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                    finish()
                }

                // 組み合わせが誤っている場合はサーバーのメッセージを表示する
                override fun onRequestError(error: MGReError) {
                    AlertDialogFragment.newInstance(null, MGReErrorUtil.getErrorMessage(error), null, null)
                        .showDialog(supportFragmentManager, null)
                }

                override fun onRequestComplete() {
                    // Hides the overlay shown at the start of recover.
                    showProgress(false)
                }
            })
    }

    private fun showProgress(show: Boolean) {
        binding.progressBase.visibility = if (show) View.VISIBLE else View.GONE
    }
}
