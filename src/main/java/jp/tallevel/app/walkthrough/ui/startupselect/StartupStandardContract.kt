/*
 * Defines the View and Presenter pair for the standard startup walkthrough page. The view exposes
 * navigation targets and analytics sends, and the presenter exposes handlers for the page's user
 * actions. Each side is typed against the other through ViewInterface and PresenterInterface.
 */
package jp.tallevel.app.walkthrough.ui.startupselect

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughPageViewInterface

object StartupStandardContract {
    /**
     * Besides its own methods, the view also receives API errors and acts as a walkthrough page.
     */
    interface View : ApiErrorReceiver, ViewInterface<View, Presenter>, WalkThroughPageViewInterface {
        fun moveToTermPage()
        fun moveToLoginPage()
        fun moveToMain()
        fun accountConnectionSuccess()
        fun moveToAccountConnectionPasswordRemainder()
        fun moveToNewAccountConnection()
        fun moveToLoginQA()
        fun sendLoginButtonTapEvent()
        fun sendLoginSucceededEvent(isNewUser: Boolean)
        fun sendLoginFailedEvent()
    }

    /**
     * Because it extends ApiSingleReceiver, the presenter is also the receiver for single API
     * results.
     */
    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {
        fun onClickTerm()
        fun onClickLogin()
        fun onClickStart()
        /**
         * The id and password arrive as raw field text, with no checks made by the view.
         */
        fun register(id: String, password: String)
        fun passwordRemainder()
        fun newAccount()
        fun onClickLoginQA()
        fun onPageStart()
    }
}
