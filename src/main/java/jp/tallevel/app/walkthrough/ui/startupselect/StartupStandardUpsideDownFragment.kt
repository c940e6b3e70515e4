/*
 * Shows the standard startup-selection page of the walkthrough and carries out what its presenter
 * asks for. Debounced button clicks go to the presenter, and the presenter calls back into the
 * View methods here to open login, terms, sign-up or help pages, to send analytics events, or to
 * finish the page. The page config is read lazily from the arguments bundle, so the fragment must
 * be built through newInstance. Ending the page is left to the coordinator from the base class.
 */
package jp.tallevel.app.walkthrough.ui.startupselect

import android.net.Uri
import android.os.Bundle
import android.view.View
import jp.co.lanches.engagementanalytics.Event
import jp.co.lanches.engagementanalytics.ScreenView
import jp.tallevel.app.R
import jp.tallevel.app.databinding.FragmentStartupStandardUpsideDownBinding
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.util.setOnDebounceClickListener
import jp.tallevel.walkthrough.kotlin.domain.model.StartupStandardPageConfig
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughCoordinator
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughFragmentBase
import jp.tallevel.webview.ui.MGReWebViewActivity

/**
 * スタートアップ選択画面の表示
 */
class StartupStandardUpsideDownFragment :
    WalkThroughFragmentBase<
            StartupStandardContract.View,
            StartupStandardContract.Presenter,
            FragmentStartupStandardUpsideDownBinding,>(),
    StartupStandardContract.View {

    companion object {

        /**
         * newInstance writes the config under this key and config reads it back, so both sides
         * must use the same key.
         */
        private const val CONFIG_KEY = "key_config"

        /**
         * Builds the fragment with its config in the arguments; a fragment created any other way
         * throws when config is first read.
         */
        fun newInstance(startupStandardPageConfig: StartupStandardPageConfig): StartupStandardUpsideDownFragment = StartupStandardUpsideDownFragment().apply {
            arguments = Bundle().apply {
                putParcelable(CONFIG_KEY, startupStandardPageConfig)
            }
        }
    }

    /*
     * View
     */
    override val viewResourceId: Int = R.layout.fragment_startup_standard_upside_down

    /*
     * Presenter
     */
    override fun createPresenter(): StartupStandardContract.Presenter = StartupStandardPresenter(this)

    /**
     * Lazy, so a missing bundle or config only throws IllegalStateException on first use, for
     * example in onPageStart or moveToTermPage.
     */
    private val config: StartupStandardPageConfig by lazy {
        val args = arguments ?: throw IllegalStateException("bundle must be set")
        args.getParcelable(CONFIG_KEY)
            ?: throw IllegalStateException("config must be set")
    }

    /*
     * Lifecycles
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.title = ResourceUtils.getString(R.string.startup_select_standard_title_toolbar)

        // Debounced listeners keep a fast double tap from sending the same presenter call twice.
        binding.loginButton.setOnDebounceClickListener {
            presenter.onClickLogin()
        }
        binding.termText.setOnDebounceClickListener {
            presenter.onClickTerm()
        }
        binding.startButton.setOnDebounceClickListener {
            presenter.onClickStart()
        }
    }

    /**
     * A "next" request from the walkthrough takes the same path as tapping the start button.
     */
    override fun onNextPage() {
        presenter.onClickStart()
    }

    /**
     * The presenter is told first, and a screen view is recorded only when the page config defines
     * one.
     */
    override fun onPageStart() {
        presenter.onPageStart()
        val screenView = config.page.screenView
        if (screenView == null) {
            return
        }
        setScreen(screenView)
    }

    /*
     * StartupStandardContract.View
     */

    override fun moveToLoginPage() {
        // When the host activity is a WalkThroughCoordinator, it handles login itself; otherwise
        // the account-connection screen from the app's activity locator is started.
        val walkThroughCoordinator = this.activity as? WalkThroughCoordinator
        if (walkThroughCoordinator != null) {
            walkThroughCoordinator.launchLogin()
            return
        }
        startActivity(MGReBaseApplication.getInstance().activityLocator.accountConnectionIntent)
    }

    override fun moveToTermPage() {
        startActivity(MGReWebViewActivity.createIntent(
            config.termsUri,
            ScreenView(ResourceUtils.getString(R.string.ea_walkthrough_service_terms))))
    }

    override fun moveToMain() {
        // Safe call: if no coordinator is attached, finishing the page does nothing.
        coordinator?.onPageFinished()
    }

    /**
     * A successful account connection ends the page the same way the start button does.
     */
    override fun accountConnectionSuccess() {
        moveToMain()
    }

    override fun moveToAccountConnectionPasswordRemainder() {
        val url = Uri.parse(
            ResourceUtils.getString(R.string.account_connection_password_reminder_url))
        startActivity(MGReWebViewActivity.createIntent(url))
    }

    override fun moveToNewAccountConnection() {
        val event = Event(
            ResourceUtils.getString(R.string.ea_mgre_sign_up),
            ResourceUtils.getString(R.string.ea_general_action_open))
        sendEvent(event)

        // The sign-up event above is sent even when no sign-up intent is available; in that case
        // the method returns without starting anything.
        startActivity(
            MGReBaseApplication.getInstance().activityLocator.getSignUpIntent(
                ResourceUtils.getString(R.string.registration_title)
            ) ?: return)
    }

    override fun moveToLoginQA() {
        val url = Uri.parse(
            ResourceUtils.getString(R.string.account_connection_login_qa_url))
        startActivity(MGReWebViewActivity.createIntent(url))
    }

    override fun sendLoginButtonTapEvent() {
        val category = ResourceUtils.getString(R.string.ea_event_category_login)
        val action = ResourceUtils.getString(R.string.ea_event_action_tap_login)
        val event = Event(category, action)
        sendEvent(event)
    }

    override fun sendLoginSucceededEvent(isNewUser: Boolean) {
        val category = ResourceUtils.getString(R.string.ea_event_category_login)
        val action = ResourceUtils.getString(R.string.ea_event_action_login_succeed)
        // With the label, a new user can be told apart from an existing one; the tap and failure
        // events carry no label.
        val eventLabel =
            if (isNewUser) ResourceUtils.getString(R.string.ea_event_label_login_new_user)
            else ResourceUtils.getString(R.string.ea_event_label_login_existing_user)
        val event = Event(category, action, eventLabel)
        sendEvent(event)
    }

    override fun sendLoginFailedEvent() {
        val category = ResourceUtils.getString(R.string.ea_event_category_login)
        val action = ResourceUtils.getString(R.string.ea_event_action_login_failed)
        val event = Event(category, action)
        sendEvent(event)
    }

}
