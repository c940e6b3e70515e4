/*
 * Runs the restore request on the IO scheduler and handles its result on the main thread. On
 * success it saves the returned account and then registers the device token. Only after
 * registration completes does it hide progress and ask the view to move on. A failed save or a
 * request error hides progress instead. The view doubles as apiErrorReceiver.
 */
package jp.tallevel.walkthrough.kotlin.ui.confirmcodepin

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.RestoreApi
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.R
import jp.tallevel.app.account.saveAccount
import jp.tallevel.app.datamodel.Authenticate
import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.walkthrough.kotlin.manager.RegisterDeviceTokenManager

/**
 * 確認コードとPINでアカウントを復元し、デバイストークンを登録してからメイン画面へ進める。
 */
class ConfirmCodePinPresenter(
    override val view: ConfirmCodePinContract.View,
    private val restoreService: RestoreApi = ApiServiceFactory.createServiceFor(RestoreApi::class.java),
    private val schedulers: SchedulerProviderInterface = SchedulerProvider
) : ConfirmCodePinContract.Presenter {

    /**
     * Checked at the start of restore; while it is true, a new call returns without showing
     * progress or sending a request.
     */
    override var loading = false
    override val apiErrorReceiver: ApiErrorReceiver = view

    override fun restore(code: String, pin: String) {
        if (loading) {
            return
        }
        // Shown before the request; each path below that ends the flow hides it again.
        view.showProgress(true)

        // Subscribing on io and observing on mainThread keeps the network call off the UI thread
        // and lets the callbacks touch views.
        restoreService.restore(RestoreApi.Parameters(code, pin))
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(object : ApiResponseSingleContentObserver<Authenticate, ApiResponse<Authenticate>>(this) {
                override fun onRetryAction(): RetryAction {
                    // A retry repeats the whole restore with the same code and PIN captured here.
                    return RetryAction { restore(code, pin) }
                }

                override fun onRequestSuccess(content: Authenticate) {
                    // If the account cannot be saved, the flow stops here, with no token
                    // registration and no move to main.
                    if (!AccountManager.getInstance().saveAccount(content)) {
                        view.showProgress(false)
                        view.showAlert(ResourceUtils.getString(R.string.error_general))
                        return
                    }

                    // Progress stays visible during token registration; the move to main waits for
                    // onComplete.
                    RegisterDeviceTokenManager(object : RegisterDeviceTokenManager.RegisterDeviceTokenListener {
                        override fun onComplete() {
                            view.showProgress(false)
                            view.moveToMain()
                        }
                    }).registerDeviceToken()
                }

                override fun onRequestError(error: MGReError) {
                    // The base handling runs first, then progress is hidden.
                    super.onRequestError(error)
                    view.showProgress(false)
                }
            })
    }
}
