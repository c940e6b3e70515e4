/*
 * Declares the View and Presenter pair for the account connection login screen.
 * AccountConnectionFragment implements View and creates an AccountConnectionPresenter as its
 * Presenter. The fragment forwards user actions to the Presenter. The Presenter, which also
 * receives API results as an ApiSingleReceiver, calls back into View to navigate, log analytics,
 * preset fields and toggle progress.
 */
package jp.tallevel.app.account.connection

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver

@Deprecated("Use AccountConnectionStandardContract or AccountConnectionEnterpriseContract")
object AccountConnectionContract {
  interface View : ViewInterface<View, Presenter>, ApiErrorReceiver {
    fun accountConnectionSuccess()
    fun moveToAccountConnectionPasswordRemainder()
    fun moveToNewAccountConnection()
    fun moveToMain()
    fun moveToLoginQA()
    fun moveToHelpPage()
    fun sendLoginButtonTapEvent()
    fun sendLoginSucceededEvent(isNewUser: Boolean)
    fun sendLoginFailedEvent()

    /**
     * Set up views
     */
    fun setupViews()

    fun presetMailAddressField(savedMailAddress: String)

    fun presetPasswordField(savedPassword: String)

    fun showProgress(loading: Boolean)
  }

  interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {
    /**
     * Receives the raw text of both input fields exactly as typed, with no trimming applied in the
     * fragment.
     */
    fun register(id: String, password: String)
    fun passwordRemainder()
    fun newAccount()
    fun onClickLoginQA()
    fun onClickHelp()
    /**
     * Called from the fragment's onViewCreated right after super, so the binding exists when the
     * presenter calls back.
     */
    fun onViewCreated()
  }
}
