/*
 * Runs the startup screen's account flow. Button taps become view navigation, and starting or
 * logging in sends one of five API requests, each subscribed on the io scheduler and observed on
 * the main thread through an ApiResponseSingleContentObserver. A successful response is saved
 * through AccountManager and then passed to device-token registration. When registration
 * completes, progress is hidden and the view moves either to the main screen or to the
 * account-connection success screen. The view also acts as the ApiErrorReceiver, so errors handled
 * by the observers' base class end up on the same screen.
 */
package jp.tallevel.app.walkthrough.ui.startupselect

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.R
import jp.tallevel.app.account.saveAccount
import jp.tallevel.app.api.repository.AuthenticateApi
import jp.tallevel.app.api.repository.JoinApi
import jp.tallevel.app.api.repository.LoginApi
import jp.tallevel.app.api.repository.MigrateApi
import jp.tallevel.app.api.repository.ProvisionApi
import jp.tallevel.app.datamodel.Authenticate
import jp.tallevel.app.datamodel.Join
import jp.tallevel.app.datamodel.Login
import jp.tallevel.app.datamodel.Provision
import jp.tallevel.app.datamodel.util.LoginResultUtils
import jp.tallevel.app.service.cart.CartManager
import jp.tallevel.app.sp.setLoginAfter
import jp.tallevel.core.Auth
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
 * Every dependency except the view has a default, so callers can pass only the view and still get
 * services from ApiServiceFactory, the shared SchedulerProvider and the SharedPreferencesManager
 * instance.
 */
class StartupStandardPresenter(override val view: StartupStandardContract.View,
                               private val loginService: LoginApi = ApiServiceFactory.createServiceFor(LoginApi::class.java),
                               private val authenticateService: AuthenticateApi = ApiServiceFactory.createServiceFor(AuthenticateApi::class.java),
                               private val provisionService: ProvisionApi = ApiServiceFactory.createServiceFor(ProvisionApi::class.java),
                               private val joinService: JoinApi = ApiServiceFactory.createServiceFor(JoinApi::class.java),
                               private val migrateService: MigrateApi = ApiServiceFactory.createServiceFor(MigrateApi::class.java),
                               private val schedulers: SchedulerProviderInterface = SchedulerProvider,
                               private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()) : StartupStandardContract.Presenter {

    /**
     * Each private request method reads this flag first and, while it is true, returns without
     * showing progress or sending anything.
     */
    override var loading = false
    /**
     * The observers below are handed this presenter, so API errors reach the view through this
     * receiver.
     */
    override val apiErrorReceiver: ApiErrorReceiver = view

    override fun onClickLogin() {
        view.moveToLoginPage()
    }

    override fun onClickTerm() {
        view.moveToTermPage()
    }

    /**
     * The Auth flags are tested in this order, so the first true one decides the request. The
     * provisional type splits once more: with no old user authorization it provisions a new
     * account, otherwise it migrates the old one. If no flag matches, only an alert is shown.
     */
    override fun onClickStart() {
        if (Auth.isProvisionalRegularType) {
            if (AccountManager.getOldUserAuthorization() == null) {
                provision()
            } else {
                migrate()
            }
        } else if (Auth.isGuestRegularType) {
            join()
        } else if (Auth.isAutoCodeType) {
            authenticate()
        } else {
            view.showAlert("会員連携方式の設定が正しくありません")
        }
    }

    override fun onPageStart() {
    }

    override fun register(id: String, password: String) {
        // The tap event is sent before validation, so it is recorded even when the input is
        // rejected below.
        view.sendLoginButtonTapEvent()

        // Collects a label for each blank field. With a blank id and a filled password the message
        // is the id label plus the suffix. With both blank it is the id label, "と", the password
        // label, then the suffix.
        val list = ArrayList<String>()
        if (id.isBlank()) list.add(ResourceUtils.getString(R.string.account_connection_id))
        if (password.isBlank()) list.add(ResourceUtils.getString(R.string.account_connection_password))
        if (list.isNotEmpty()) {
            val message = list.joinToString("と") + ResourceUtils.getString(R.string.account_connection_missing_error_message_suffix)
            view.showAlert(message)
            return
        }

        login(LoginApi.LoginParameters(id, password))
    }

    override fun newAccount() {
        view.moveToNewAccountConnection()
    }

    override fun passwordRemainder() {
        view.moveToAccountConnectionPasswordRemainder()
    }

    override fun onClickLoginQA() {
        view.moveToLoginQA()
    }

    /**
     * Progress is shown here and, on success, stays visible until device-token registration
     * completes.
     */
    private fun authenticate() {
        if (loading) {
            return
        }

        view.showProgress(true)

        authenticateService.authenticate()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(object : ApiResponseSingleContentObserver<Authenticate, ApiResponse<Authenticate>>(this) {
                    // The retry runs the whole method again, so it passes the loading check and
                    // shows progress again.
                    override fun onRetryAction(): RetryAction {
                        return RetryAction { authenticate() }
                    }

                    override fun onRequestSuccess(content: Authenticate) {
                        // A failed save stops the flow with a general error, and no device token
                        // is registered.
                        if (!AccountManager.getInstance().saveAccount(content)) {
                            view.showProgress(false)
                            view.showAlert(ResourceUtils.getString(R.string.error_general))
                            return
                        }

                        // false makes registration finish at the main screen rather than the
                        // account-connection success screen.
                        registerDeviceToken(false)
                    }

                    override fun onRequestError(error: MGReError) {
                        // The base handler reports the error first, then the progress shown at the
                        // start is hidden.
                        super.onRequestError(error)
                        view.showProgress(false)
                    }
                })
    }

    /**
     * Follows the same sequence as authenticate(): guard, progress, request, save, then token
     * registration with false.
     */
    private fun provision() {
        if (loading) {
            return
        }

        view.showProgress(true)

        provisionService.provision()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(object : ApiResponseSingleContentObserver<Provision, ApiResponse<Provision>>(this) {
                    override fun onRetryAction(): RetryAction {
                        return RetryAction { provision() }
                    }

                    override fun onRequestSuccess(content: Provision) {
                        // Uses the saveAccount overload for Provision content, and a false result
                        // ends the flow with a general error.
                        if (!AccountManager.getInstance().saveAccount(content)) {
                            view.showProgress(false)
                            view.showAlert(ResourceUtils.getString(R.string.error_general))
                            return
                        }

                        registerDeviceToken(false)
                    }

                    override fun onRequestError(error: MGReError) {
                        super.onRequestError(error)
                        view.showProgress(false)
                    }
                })
    }

    /**
     * Same sequence as the other start requests, but uses the join endpoint and the Join content
     * type.
     */
    private fun join() {
        if (loading) {
            return
        }

        view.showProgress(true)

        joinService.join()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(object : ApiResponseSingleContentObserver<Join, ApiResponse<Join>>(this) {
                    override fun onRetryAction(): RetryAction {
                        return RetryAction { join() }
                    }

                    override fun onRequestSuccess(content: Join) {
                        if (!AccountManager.getInstance().saveAccount(content)) {
                            view.showProgress(false)
                            view.showAlert(ResourceUtils.getString(R.string.error_general))
                            return
                        }

                        registerDeviceToken(false)
                    }

                    override fun onRequestError(error: MGReError) {
                        super.onRequestError(error)
                        view.showProgress(false)
                    }
                })
    }

    /**
     * Chosen only when an old user authorization exists. The response is read as Provision
     * content, so it is saved the same way as a provision result.
     */
    private fun migrate() {
        if (loading) {
            return
        }

        view.showProgress(true)

        migrateService.migrate()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(object : ApiResponseSingleContentObserver<Provision, ApiResponse<Provision>>(this) {
                    override fun onRetryAction(): RetryAction {
                        return RetryAction { migrate() }
                    }

                    override fun onRequestSuccess(content: Provision) {
                        if (!AccountManager.getInstance().saveAccount(content)) {
                            view.showProgress(false)
                            view.showAlert(ResourceUtils.getString(R.string.error_general))
                            return
                        }
                        registerDeviceToken(false)
                    }

                    override fun onRequestError(error: MGReError) {
                        super.onRequestError(error)
                        view.showProgress(false)
                    }
                })
    }

    /**
     * Takes the parameters built in register(), and the retry lambda reuses them so a retried
     * login sends the same id and password.
     */
    private fun login(parameters: LoginApi.LoginParameters) {
        if (loading) {
            return
        }
        view.showProgress(true)


        // observeOn is placed before subscribeOn here. The request still runs on io, and the
        // callbacks below still run on the main thread.
        loginService.login(parameters).observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.io())
                .subscribe(object : ApiResponseSingleContentObserver<Login, ApiResponse<Login>>(this) {

                    override fun onRetryAction(): RetryAction {
                        return RetryAction { login(parameters) }
                    }


                    // Unlike the start flows, progress is hidden at once and the success event is
                    // sent before saving, so the event fires even when the save fails.
                    override fun onRequestSuccess(content: Login) {
                        view.showProgress(false)
                        view.sendLoginSucceededEvent(content.newUser)

                        // The login result is derived from both the response and the submitted
                        // parameters, and it is saved together with the content.
                        val loginResult = LoginResultUtils.toLoginResult(content, parameters)
                        if (!AccountManager.getInstance().saveAccount(content, loginResult)) {
                            view.showAlert(ResourceUtils.getString(R.string.error_general))
                            return
                        }

                        // The first-brand-list flag follows whether the server reports a new user.
                        // The login-after flag, the cart refresh and then token registration run
                        // only after a successful save.
                        prefs.isFirstBrandListShow = content.newUser
                        prefs.setLoginAfter(true)
                        CartManager.update()
                        registerDeviceToken(true)
                    }

                    // Progress is hidden for every error. An MGReAPIError is reported here with a
                    // failure event and its message, and any other error goes to the base handler.
                    override fun onRequestError(error: MGReError) {
                        view.showProgress(false)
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
     * A new manager is built on each call, and only onComplete is handled. It hides the progress
     * the request methods left visible, then isLogin picks the destination: true leads to the
     * account-connection success screen, false to the main screen.
     */
    private fun registerDeviceToken(isLogin: Boolean) {
        RegisterDeviceTokenManager(object : RegisterDeviceTokenManager.RegisterDeviceTokenListener{
            override fun onComplete() {
                view.showProgress(false)
                if (isLogin) {
                    view.accountConnectionSuccess()
                } else {
                    view.moveToMain()
                }
            }
        }).registerDeviceToken()
    }
}
