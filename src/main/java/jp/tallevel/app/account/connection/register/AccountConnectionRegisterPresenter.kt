/*
 * Turns an id and password into a signed-in account. It uses a password login, or an authenticate
 * call in the FutureShop single sign-on case. Each request path saves the account and stops
 * silently if saving fails. It then registers the device token, and when that completes the view
 * is sent on to the main screen. Requests are subscribed on the io scheduler and their results are
 * observed on the main thread. API errors go to the view through apiErrorReceiver.
 */
package jp.tallevel.app.account.connection.register

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.app.account.saveAccount
import jp.tallevel.app.account.saveFutureShopSecret
import jp.tallevel.app.api.repository.AuthenticateApi
import jp.tallevel.app.api.repository.LoginApi
import jp.tallevel.app.datamodel.Authenticate
import jp.tallevel.app.datamodel.Login
import jp.tallevel.app.datamodel.util.LoginResultUtils
import jp.tallevel.app.domain.model.AuthenticationType
import jp.tallevel.app.event.AccountStatusChangeEvent
import jp.tallevel.app.service.cart.CartManager
import jp.tallevel.app.sp.setLoginAfter
import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.error.api.MGReAPIError
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.walkthrough.kotlin.manager.RegisterDeviceTokenManager
import jp.tallevel.webview.datamodel.ec.FutureShopSecret
import jp.tallevel.webview.ec.FutureShopUtils

/**
 * The scheduler, API services and preferences default to shared instances and can be replaced
 * through the constructor.
 */
class AccountConnectionRegisterPresenter(
    override val view: AccountConnectionRegisterContract.View,
    private val schedulers: SchedulerProviderInterface = SchedulerProvider,
    private val loginService: LoginApi = ApiServiceFactory.createServiceFor(LoginApi::class.java),
    private val authenticateService: AuthenticateApi = ApiServiceFactory.createServiceFor(AuthenticateApi::class.java),
    val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance()
) : AccountConnectionRegisterContract.Presenter {

    override var loading: Boolean = false
    override val apiErrorReceiver: ApiErrorReceiver = view

    override fun register(id: String, password: String) {
        // FutureShop is used only when SSO is enabled and the authentication type is auto-code; in
        // every other case the credentials go to the login API.
        val isFutureShop = FutureShopUtils.useFutureShopSso && AuthenticationType.authenticationType.isAutoCode()

        if (isFutureShop) {
            // The id and password are wrapped as the FutureShop secret, which is saved after
            // authentication succeeds.
            val futureShopSecret = FutureShopSecret(id, password)
            // If the account is already authorized, no request is made. The status change is
            // posted and the device token is registered with isLogin false, which ends in
            // view.moveToMain.
            if (AccountManager.isAuthorized()) {
                RxEventBus.post(AccountStatusChangeEvent())
                registerDeviceToken(false)
            } else {
                authenticate(futureShopSecret)
            }
        } else {
            val parameters = LoginApi.LoginParameters(id, password)
            login(parameters)
        }
    }

    private fun login(parameters: LoginApi.LoginParameters) {
        // While loading is true the call returns without sending a request, so a repeated call is
        // dropped.
        if (loading) return

        loginService.login(parameters)
            .observeOn(schedulers.mainThread())
            .subscribeOn(schedulers.io())
            .subscribe(object : ApiResponseSingleContentObserver<Login, ApiResponse<Login>>(this) {
                override fun onRequestSuccess(content: Login) {
                    // The success event is sent before saving, so it fires even when saveAccount
                    // fails below.
                    view.sendLoginSucceededEvent(content.newUser)

                    val result = LoginResultUtils.toLoginResult(content, parameters)
                    // If saving fails, the method returns here, so no preferences are changed, no
                    // token is registered and the screen does not move on.
                    if (!AccountManager.getInstance().saveAccount(content, result)) {
                        return
                    }

                    // A new user is flagged to see the first brand list, and the login-after flag
                    // is set. The cart is also refreshed before the token registration starts
                    // navigation.
                    prefs.isFirstBrandListShow = content.newUser
                    prefs.setLoginAfter(true)
                    CartManager.update()
                    registerDeviceToken(true)
                }

                override fun onRequestError(error: MGReError) {
                    // Only MGReAPIError sends a failure event; other error types send nothing from
                    // here.
                    when (error) {
                        is MGReAPIError -> {
                            view.sendLoginFailedEvent()
                        }
                    }
                }

                // A retry repeats the same login with the same parameters.
                override fun onRetryAction(): RetryAction = RetryAction { login(parameters) }
            })
    }

    private fun authenticate(futureShopSecret: FutureShopSecret? = null) {
        if (loading) return

        authenticateService.authenticate()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(object : ApiResponseSingleContentObserver<Authenticate, ApiResponse<Authenticate>>(this) {
                override fun onRequestSuccess(content: Authenticate) {
                    val isAccountSaved = AccountManager.getInstance().saveAccount(content)
                    // The secret is saved even if saving the account failed
                    val isSaved = if (futureShopSecret != null) {
                        // isSaved is true only when both saves succeed. For example, if the
                        // account is saved but the secret is not, isSaved is false and the method
                        // stops.
                        isAccountSaved and AccountManager.getInstance().saveFutureShopSecret(futureShopSecret)
                    } else {
                        isAccountSaved
                    }
                    if (!isSaved) {
                        return
                    }

                    // The shown caller always passes a secret, so on that path the status change
                    // event is posted.
                    if (futureShopSecret != null) {
                        // ログイン成功に伴うイベント発行
                        RxEventBus.post(AccountStatusChangeEvent())
                    }
                    registerDeviceToken(false)
                }

                // Authentication errors send no analytics event from here.
                override fun onRequestError(error: MGReError) {
                }

                override fun onRetryAction(): RetryAction = RetryAction { authenticate(futureShopSecret) }
            })
    }

    private fun registerDeviceToken(isLogin: Boolean) {
        // Each call creates a new manager. When it completes, the listener uses isLogin to choose
        // which view callback to call.
        val registerDeviceTokenManager = RegisterDeviceTokenManager(object : RegisterDeviceTokenManager.RegisterDeviceTokenListener {
            override fun onComplete() {
                if (isLogin) {
                    // On the login path accountConnectionSuccess is called, and in the activity
                    // that also leads to moveToMain.
                    view.accountConnectionSuccess()
                } else {
                    view.moveToMain()
                }
            }
        })

        registerDeviceTokenManager.registerDeviceToken()
    }
}
