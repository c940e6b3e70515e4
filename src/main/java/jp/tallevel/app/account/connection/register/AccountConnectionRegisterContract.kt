/*
 * Defines how the account connection screen and its presenter talk to each other. The view offers
 * analytics and navigation callbacks plus API error reporting. The presenter takes the credentials
 * through register and receives the API responses.
 */
package jp.tallevel.app.account.connection.register

import jp.tallevel.api.kotlin.ApiSingleReceiver
import jp.tallevel.core.presentation.kotlin.PresenterInterface
import jp.tallevel.core.presentation.kotlin.ViewInterface
import jp.tallevel.core.ui.ApiErrorReceiver

object AccountConnectionRegisterContract {
    interface View : ViewInterface<View, Presenter>, ApiErrorReceiver {
        fun sendLoginSucceededEvent(isNewUser: Boolean)
        fun sendLoginFailedEvent()
        fun accountConnectionSuccess()
        fun moveToMain()
    }

    interface Presenter : PresenterInterface<View, Presenter>, ApiSingleReceiver {
        fun register(id: String, password: String)
    }
}
