/*
 * Drives the account connection screen. It prefills saved credentials and checks that the ID and
 * password are not blank. It then logs in on the io scheduler. On success it saves the account,
 * updates the stored flags and the cart, and registers the device token before it reports success
 * to the view. The presenter acts as its own ApiSingleReceiver, so the observer sets its loading
 * flag and non-API errors reach the view as a retryable snackbar. Each outcome handled here hides
 * the progress indicator again once login has started.
 */
package jp.tallevel.app.account.connection

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.R
import jp.tallevel.app.account.saveAccount
import jp.tallevel.app.api.repository.LoginApi
import jp.tallevel.app.datamodel.Login
import jp.tallevel.app.datamodel.util.LoginResultUtils
import jp.tallevel.app.service.cart.CartManager
import jp.tallevel.app.sp.getLoginInfo
import jp.tallevel.app.sp.setLoginAfter
import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.MGReErrorUtil
import jp.tallevel.core.error.api.MGReAPIError
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.walkthrough.kotlin.manager.RegisterDeviceTokenManager

/**
 * アカウント連携画面。IDとパスワードでログインし、デバイストークンを登録してから画面を閉じる。
 */
class AccountConnectionPresenter(
    override val view: AccountConnectionContract.View,
    private val loginService: LoginApi = ApiServiceFactory.createServiceFor(LoginApi::class.java),
    private val schedulers: SchedulerProviderInterface = SchedulerProvider,
    private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()
) : AccountConnectionContract.Presenter {

    /**
     * Set true on subscribe and false when the result arrives; login returns early while it is
     * true.
     */
    override var loading = false
    /**
     * The view also receives errors, so the alerts and snackbars of the parent observer appear on
     * it.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view

    override fun onViewCreated() {
        // 保存されたログイン情報を先に入れるので、リンクで渡されたユーザIDがあれば setupViews でそちらが優先される
        prefs.getLoginInfo()?.let {
            view.presetMailAddressField(it.loginId)
            view.presetPasswordField(it.loginPassword)
        }
        view.setupViews()
    }

    override fun register(id: String, password: String) {
        // Sent before validation, so taps with blank fields are counted too.
        view.sendLoginButtonTapEvent()

        // Collects the names of blank fields. For example, when both fields are blank the two
        // names are joined with と and the suffix string follows.
        val list = ArrayList<String>()
        // isBlank also treats whitespace-only input as missing.
        if (id.isBlank()) list.add(ResourceUtils.getString(R.string.account_connection_id))
        if (password.isBlank()) list.add(ResourceUtils.getString(R.string.account_connection_password))
        if (list.isNotEmpty()) {
            val message = list.joinToString("と") + ResourceUtils.getString(R.string.account_connection_missing_error_message_suffix)
            view.showAlert(message)
            return
        }

        // The ID and password are sent as typed, without trimming.
        login(LoginApi.LoginParameters(id, password))
    }

    override fun passwordRemainder() {
        view.moveToAccountConnectionPasswordRemainder()
    }

    override fun newAccount() {
        view.moveToNewAccountConnection()
    }

    override fun onClickLoginQA() {
        view.moveToLoginQA()
    }

    override fun onClickHelp() {
        view.moveToHelpPage()
    }

    private fun login(parameters: LoginApi.LoginParameters) {
        if (loading) {
            return
        }
        view.showProgress(true)

        loginService.login(parameters)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(object : ApiResponseSingleContentObserver<Login, ApiResponse<Login>>(this) {
                override fun onRetryAction(): RetryAction {
                    // Resends the same credentials. It is offered only for non-API errors, such as
                    // a failed connection or empty content.
                    return RetryAction { login(parameters) }
                }

                override fun onRequestSuccess(content: Login) {
                    // Reported before saving, so it is sent even if the save fails.
                    view.sendLoginSucceededEvent(content.newUser)

                    val loginResult = LoginResultUtils.toLoginResult(content, parameters)
                    // On a failed save the flow stops here, and the flags, the cart and the device
                    // token stay untouched.
                    if (!AccountManager.getInstance().saveAccount(content, loginResult)) {
                        view.showProgress(false)
                        view.showAlert(ResourceUtils.getString(R.string.error_general))
                        return
                    }

                    // Stored as newUser: true for a new user, false otherwise.
                    prefs.isFirstBrandListShow = content.newUser
                    prefs.setLoginAfter(true)
                    CartManager.update()
                    registerDeviceToken()
                }

                override fun onRequestError(error: MGReError) {
                    view.showProgress(false)
                    // Only server-reported errors send the login-failed event; all other errors
                    // fall back to the parent's retryable snackbar.
                    if (error is MGReAPIError) {
                        view.sendLoginFailedEvent()
                        view.showAlert(MGReErrorUtil.getErrorMessage(error))
                    } else {
                        super.onRequestError(error)
                    }
                }
            })
    }

    /**
     * 登録の成否にかかわらず、終わったらログイン成功として画面を閉じる
     */
    private fun registerDeviceToken() {
        // Progress stays visible during registration and is hidden only when the listener reports
        // completion.
        RegisterDeviceTokenManager(object : RegisterDeviceTokenManager.RegisterDeviceTokenListener {
            override fun onComplete() {
                view.showProgress(false)
                view.accountConnectionSuccess()
            }
        }).registerDeviceToken()
    }
}
