/*
 * Loads the membership screen's data in two chained requests: the account first and, only after it
 * succeeds, the membership data. Requests run on the provider's io scheduler and results arrive on
 * its main-thread scheduler. Each result or error goes to the view and, for the account, also to
 * the membership service locator. Each observer's retry action repeats only the step that failed.
 */
package jp.tallevel.membership.ui.kotlin

import jp.tallevel.api.di.kotlin.SchedulerProvider
import jp.tallevel.api.di.kotlin.SchedulerProviderInterface
import jp.tallevel.api.handler.kotlin.ApiResponseSingleContentObserver
import jp.tallevel.api.repository.AccountApi
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.api.repository.MembershipApi
import jp.tallevel.api.response.kotlin.ApiResponse
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.RetryAction
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.Membership
import jp.tallevel.servicelocator.MembershipServiceLocator

/**
 * Every dependency has a default, so the fragment passes only the view.
 */
class MembershipPresenter(
    override val view: MembershipContract.View,
    private val schedulers: SchedulerProviderInterface = SchedulerProvider,
    private val accountService: AccountApi = ApiServiceFactory.createServiceFor(AccountApi::class.java),
    private val membershipService: MembershipApi = ApiServiceFactory.createServiceFor(MembershipApi::class.java),
    private val prefs: SharedPreferencesManager = SharedPreferencesManager.getInstance(),
    private val membershipServiceLocator: MembershipServiceLocator = MGReBaseApplication.getInstance().membershipServiceLocator
) : MembershipContract.Presenter {

    override var loading: Boolean = false
    override val apiErrorReceiver: ApiErrorReceiver = view

    override fun load() {
        // A call while loading is true sends no request; this class never sets the flag itself and
        // only hands itself to the observers as their receiver.
        if (loading) return

        accountService.get()
            .observeOn(schedulers.mainThread())
            .subscribeOn(schedulers.io())
            .subscribe(object : ApiResponseSingleContentObserver<Account, ApiResponse<Account>>(this) {
                override fun onRequestSuccess(content: Account) {
                    prefs.account = content
                    view.loadAccount(content)
                    membershipServiceLocator.onRequestSuccess(content, view)
                    // Started only here, so a failed account request leaves the membership data
                    // unrequested.
                    loadMembership()
                }

                // 退会済みユーザーなど、ロケーターが処理したエラーは既定の処理に回さない
                override fun onRequestError(error: MGReError) {
                    view.loadAccountError(error)
                    // The view hears about the error before the locator decides whether the
                    // default handling runs.
                    if (!membershipServiceLocator.onRequestError(error, view)) {
                        super.onRequestError(error)
                    }
                }

                override fun onRetryAction(): RetryAction = RetryAction { load() }
            })
    }

    private fun loadMembership() {
        membershipService.get()
            .observeOn(schedulers.mainThread())
            .subscribeOn(schedulers.io())
            .subscribe(object : ApiResponseSingleContentObserver<Membership, ApiResponse<Membership>>(this) {
                override fun onRequestSuccess(content: Membership) {
                    view.loadMembership(content)
                }

                override fun onRequestError(error: MGReError) {
                    view.loadMembershipError(error)
                    super.onRequestError(error)
                }

                // Retry here reruns only the membership request, while the account observer's
                // retry reruns load() from the start.
                override fun onRetryAction(): RetryAction = RetryAction { loadMembership() }
            })
    }
}
