/*
 * Shows the standard startup walkthrough page and forwards each click handler to a
 * StartupStandardPresenter, which it creates and hands itself to as the view. The page config
 * travels as a Parcelable in the fragment arguments, placed there by newInstance. It is read
 * lazily, the first time page start or the terms link needs it. Navigation opens web views, the
 * account connection screen or the sign-up screen, or ends the page through the coordinator.
 * Clicks on the account buttons, and touches on the main layout, hide the soft keyboard first.
 */
package jp.tallevel.app.walkthrough.ui.startupselect

import android.net.Uri
import android.os.Bundle
import jp.co.lanches.engagementanalytics.Event
import jp.co.lanches.engagementanalytics.ScreenView
import jp.tallevel.app.R
import jp.tallevel.app.databinding.FragmentStartupStandardBinding
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.util.setOnDebounceClickListener
import jp.tallevel.walkthrough.kotlin.domain.model.StartupStandardPageConfig
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughCoordinator
import jp.tallevel.walkthrough.kotlin.ui.WalkThroughFragmentBase
import jp.tallevel.webview.ui.MGReWebViewActivity

class StartupStandardFragment : WalkThroughFragmentBase<StartupStandardContract.View, StartupStandardContract.Presenter, FragmentStartupStandardBinding>(), StartupStandardContract.View {

    companion object {
        private const val CONFIG_KEY = "key_config"
        /**
         * Use this instead of the bare constructor, because the config is read from the arguments
         * set here.
         */
        fun newInstance(startupStandardPageConfig: StartupStandardPageConfig): StartupStandardFragment {
            return StartupStandardFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(CONFIG_KEY, startupStandardPageConfig)
                }
            }
        }
    }

    /**
     * A fragment made without arguments, or without this key, throws IllegalStateException only on
     * first access, not when it is created.
     */
    private val config by lazy {
        val bundle = arguments ?: throw IllegalStateException("bundle must be set")
        bundle.getParcelable<StartupStandardPageConfig>(CONFIG_KEY) ?: throw IllegalStateException("config must be set")
    }

    /**
     * The walkthrough's next-page action is handled the same way as a tap on the start button.
     */
    override fun onNextPage() {
        presenter.onClickStart()
    }

    /**
     * The presenter is told first. A screen view is sent only when the page config carries one.
     */
    override fun onPageStart() {
        presenter.onPageStart()

        // 画面ビュー送信
        config.page.screenView?.let { setScreen(it) }
    }

    override val viewResourceId: Int = R.layout.fragment_startup_standard

    override fun createPresenter(): StartupStandardContract.Presenter {
        return StartupStandardPresenter(this)
    }

    override fun moveToLoginPage() {
        // If the host activity is a WalkThroughCoordinator, it launches login itself. Otherwise
        // the app-wide account connection intent is started as a separate activity.
        val coordinator = activity as? WalkThroughCoordinator
        if (coordinator != null) {
            coordinator.launchLogin()
        } else {
            startActivity(MGReBaseApplication.getInstance().activityLocator.accountConnectionIntent)
        }
    }

    override fun moveToTermPage() {
        // The terms URI comes from the page config, and the web view's screen view name comes from
        // a string resource.
        startActivity(MGReWebViewActivity.createIntent(config.termsUri, screenView = ScreenView(ResourceUtils.getString(R.string.ea_walkthrough_service_terms))))
    }

    override fun moveToMain() {
        // When there is no coordinator, this does nothing.
        coordinator?.onPageFinished()
    }

    override fun accountConnectionSuccess() {
        // A successful account connection finishes the page, just as moveToMain does.
        moveToMain()
    }

    override fun moveToAccountConnectionPasswordRemainder() {
        val url = Uri.parse(ResourceUtils.getString(R.string.account_connection_password_reminder_url))
        startActivity(MGReWebViewActivity.createIntent(url))
    }

    override fun moveToNewAccountConnection() {
        sendEvent(Event(ResourceUtils.getString(R.string.ea_mgre_sign_up), ResourceUtils.getString(R.string.ea_general_action_open)))
        // The sign-up event is already sent at this point, so a null intent returns early with the
        // event recorded but no screen opened.
        startActivity(MGReBaseApplication.getInstance().activityLocator.getSignUpIntent(ResourceUtils.getString(R.string.registration_title)) ?: return)
    }

    override fun moveToLoginQA() {
        val url = Uri.parse(ResourceUtils.getString(R.string.account_connection_login_qa_url))
        startActivity(MGReWebViewActivity.createIntent(url))
    }

    override fun sendLoginButtonTapEvent() {
        val category = ResourceUtils.getString(R.string.ea_event_category_login)
        val action = ResourceUtils.getString(R.string.ea_event_action_tap_login)
        sendEvent(Event(category, action))
    }

    override fun sendLoginSucceededEvent(isNewUser: Boolean) {
        val category = ResourceUtils.getString(R.string.ea_event_category_login)
        val action = ResourceUtils.getString(R.string.ea_event_action_login_succeed)
        // The label separates new users from existing users, while the category and action stay
        // the same.
        val label = if (isNewUser) {
            ResourceUtils.getString(R.string.ea_event_label_login_new_user)
        } else {
            ResourceUtils.getString(R.string.ea_event_label_login_existing_user)
        }
        sendEvent(Event(category, action, label))
    }

    override fun sendLoginFailedEvent() {
        val category = ResourceUtils.getString(R.string.ea_event_category_login)
        val action = ResourceUtils.getString(R.string.ea_event_action_login_failed)
        sendEvent(Event(category, action))
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setTitle(ResourceUtils.getString(R.string.startup_select_standard_title_toolbar))

        // Each listener is debounced, so rapid repeat taps do not fire the presenter call several
        // times.
        binding.termText.setOnDebounceClickListener {
            presenter.onClickTerm()
        }

        binding.startButton.setOnDebounceClickListener {
            presenter.onClickStart()
        }

        binding.registerButton.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)
            // Both fields are passed exactly as typed, without trimming.
            presenter.register(binding.idEditText.text.toString(), binding.passwordEditText.text.toString())
        }

        binding.passwordRemainder.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)
            presenter.passwordRemainder()
        }

        binding.newAccount.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)
            presenter.newAccount()
        }

        binding.loginQA.setOnDebounceClickListener {
            hideKeyboard(binding.mainLayout)
            presenter.onClickLoginQA()
        }

        // The listener returns whatever hideKeyboard returns, and Android uses that value to
        // decide whether the touch was consumed.
        binding.mainLayout.setOnTouchListener { v, _ ->
            hideKeyboard(v)
        }
    }
}
