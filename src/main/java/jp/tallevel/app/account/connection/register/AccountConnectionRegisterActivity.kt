/*
 * Runs an account connection with no input of its own. The id and password given to newIntent are
 * handed to the presenter as soon as the views are set up. The presenter then calls back to send
 * analytics events and to leave the screen. On success it either restarts the task at the main
 * screen or, when the account is not authorized, returns RESULT_OK to its caller. The error, alert
 * and snackbar callbacks and back presses have empty bodies.
 */
package jp.tallevel.app.account.connection.register

import android.app.Activity
import android.content.Intent
import jp.co.lanches.engagementanalytics.Event
import jp.tallevel.api.kotlin.ApiReceiver
import jp.tallevel.app.MyApplication
import jp.tallevel.app.R
import jp.tallevel.app.databinding.ActivityAccountConnectionRegisterBinding
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.RetryAction
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.manager.ga.GAManagerInterface
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.ActivityBase

class AccountConnectionRegisterActivity :
    ActivityBase<ActivityAccountConnectionRegisterBinding>(),
    ApiReceiver,
    AccountConnectionRegisterContract.View {

    companion object {

        private const val KEY_ID: String = "id"
        private const val KEY_PASSWORD: String = "password"

        /**
         * Builds the intent from the application context instead of an Activity, so callers need
         * no context. The id and password go in as extras that the lazy properties below read
         * back.
         */
        fun newIntent(id: String, password: String): Intent {
            val intent = Intent(MGReBaseApplication.appContext, AccountConnectionRegisterActivity::class.java)
            intent.putExtra(KEY_ID, id)
            intent.putExtra(KEY_PASSWORD, password)
            return intent
        }
    }

    override var loading = false

    override val viewResourceId: Int = R.layout.activity_account_connection_register

    /**
     * Created while the activity is being constructed, with this activity as its view; nothing
     * runs until setupViews calls register.
     */
    override var presenter: AccountConnectionRegisterContract.Presenter = AccountConnectionRegisterPresenter(this)

    /**
     * Read lazily from the launching intent; a missing extra becomes an empty string, which is
     * still passed on to the presenter.
     */
    private val id: String by lazy { intent.getStringExtra(KEY_ID) ?: "" }

    private val password: String by lazy { intent.getStringExtra(KEY_PASSWORD) ?: "" }

    /**
     * Public and mutable, so another tracker can be assigned; both event methods send through it.
     */
    var gaManager: GAManagerInterface = MGReBaseApplication.getGAManagerInterface()

    override fun setupViews() {
        presenter.register(id, password)
    }

    override fun accountConnectionSuccess() {
        moveToMain()
    }

    /**
     * The label tells new users from existing ones, so isNewUser true picks the new-user label;
     * category and action match the failure event except for the action.
     */
    override fun sendLoginSucceededEvent(isNewUser: Boolean) {
        val eventCategory = ResourceUtils.getString(R.string.ea_event_category_login)
        val eventAction = ResourceUtils.getString(R.string.ea_event_action_login_succeed)
        val eventLabel = when (isNewUser) {
            true -> ResourceUtils.getString(R.string.ea_event_label_login_new_user)
            else -> ResourceUtils.getString(R.string.ea_event_label_login_existing_user)
        }

        val event = Event(eventCategory, eventAction, eventLabel)
        gaManager.trackingEvent(event)
    }

    override fun sendLoginFailedEvent() {
        val eventCategory = ResourceUtils.getString(R.string.ea_event_category_login)
        val eventAction = ResourceUtils.getString(R.string.ea_event_action_login_failed)

        // The failure event carries no label.
        val event = Event(eventCategory, eventAction)
        gaManager.trackingEvent(event)
    }

    override fun moveToMain() {
        // When authorized, the task is cleared and the main screen becomes its new root. Otherwise
        // the screen hands RESULT_OK back to whatever started it.
        if (AccountManager.isAuthorized()) {
            val mainActivityIntent = MyApplication.instance.activityLocator.mainActivityIntent
            mainActivityIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            // In store mode the main screen is told to show the location dialog first.
            if (ResourceUtils.getBoolean(R.bool.enable_in_store_mode)) {
                MainActivity.setShowLocationDialogFirst(mainActivityIntent)
            }
            startActivity(mainActivityIntent)
        } else {
            setResult(Activity.RESULT_OK, Intent())
        }
        // The screen finishes in both branches, so it does not stay on the back stack after
        // success.
        finish()
    }

    override fun checkForceUpdate() {
    }

    /**
     * The body is empty, so back presses do not close this screen while the presenter is working.
     */
    override fun onBackPressed() {
    }

    /**
     * This and the alert and snackbar callbacks below have empty bodies, so API errors show
     * nothing on this screen.
     */
    override fun showAlert(message: String) {
    }

    override fun showMaintenanceAlert(message: String) {
    }

    override fun showRestartApplicationAlert(message: String) {
    }

    override fun showSnackbar(message: String, retry: RetryAction?) {
    }
}
