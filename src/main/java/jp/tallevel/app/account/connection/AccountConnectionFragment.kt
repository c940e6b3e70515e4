/*
 * Shows the login form that links an account. onCreate takes a user id from saved state or
 * arguments, and setupViews later puts it in the id field. Each button tap hides the keyboard and
 * forwards the action to the presenter. The presenter answers through the View callbacks here,
 * which open web pages, send analytics events, preset fields, show progress or leave the screen.
 * The authorization state is read once when the fragment is constructed, and it decides how
 * moveToMain leaves.
 */
package jp.tallevel.app.account.connection

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import jp.co.lanches.engagementanalytics.Event
import jp.co.lanches.engagementanalytics.ScreenView
import jp.tallevel.app.MyApplication
import jp.tallevel.app.R
import jp.tallevel.app.databinding.AccountConnectionBinding
import jp.tallevel.app.domain.model.MGRePlanType
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.CommonViewFeatureInterface
import jp.tallevel.core.ui.kotlin.FragmentBase
import jp.tallevel.util.setOnDebounceClickListener
import jp.tallevel.webview.ui.MGReWebViewActivity

@Deprecated("Use AccountConnectionStandardFragment or AccountConnectionEnterpriseFragment")
class AccountConnectionFragment :
  FragmentBase<AccountConnectionContract.View, AccountConnectionContract.Presenter, AccountConnectionBinding>(),
  AccountConnectionContract.View {

  /**
   * コンストラクタ
   */
  init {
    setScreen(ScreenView(ResourceUtils.getString(R.string.ea_membership_account_connection)))
  }

  protected override val viewResourceId: Int
    get() = R.layout.account_connection

  override fun createPresenter(): AccountConnectionContract.Presenter {
    return AccountConnectionPresenter(this)
  }

  /**
   * 保存された状態または引数からユーザIDを取り出す。
   *
   * @param savedInstanceState
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Saved state takes priority over arguments, so a recreated fragment keeps its restored id
    // rather than the one it was first given.
    if (savedInstanceState != null && savedInstanceState.containsKey(KEY_USER_ID)) {
      userId = savedInstanceState.getString(KEY_USER_ID)
    } else {
      // Without arguments, userId stays null and setupViews leaves the id field as laid out.
      val arguments = arguments ?: return
      if (arguments.containsKey(KEY_USER_ID)) {
        userId = arguments.getString(KEY_USER_ID)
      }
    }
  }

  /**
   * View作成後に呼ばれる
   *
   * @param view               view
   * @param savedInstanceState 保存された時点のインスタンス状態
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    presenter.onViewCreated()
  }

  /**
   * Viewの初期設定を行う。
   */
  override fun setupViews() {
    // All five buttons use the debounce listener, so rapid repeat taps do not send duplicate
    // presenter calls.
    binding.registerButton.setOnDebounceClickListener {
      hideKeyboard(binding.mainLayout)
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
    binding.loginHelpButton.setOnDebounceClickListener {
      hideKeyboard(binding.mainLayout)
      presenter.onClickHelp()
    }
    // The Boolean that hideKeyboard returns becomes the touch listener's result, which decides
    // whether the touch is consumed.
    binding.mainLayout.setOnTouchListener { v, _ -> hideKeyboard(v) }
    // Depends on onCreate having already filled userId from saved state or arguments.
    if (userId != null) {
      binding.idEditText.setText(userId)
    }
  }

  /**
   * アカウント連携成功時にメイン画面へ遷移する
   */
  override fun accountConnectionSuccess() {
    // Callbacks can arrive after the fragment is detached; without this guard, starting an
    // activity from a detached fragment throws IllegalStateException.
    if (!isAdded) {
      return
    }
    moveToMain()
  }

  override fun moveToAccountConnectionPasswordRemainder() {
    startActivity(
      MGReWebViewActivity.createIntent(
        Uri.parse(ResourceUtils.getString(R.string.account_connection_password_reminder_url))
      )
    )
  }

  override fun moveToNewAccountConnection() {
    val event = Event(
      ResourceUtils.getString(R.string.ea_mgre_sign_up),
      ResourceUtils.getString(R.string.ea_general_action_open)
    )
    // The sign-up event is logged before the intent lookup, so it is sent even when no sign-up
    // intent is available.
    sendEvent(event)
    // When the locator returns null, the method returns without starting anything.
    startActivity(
      MGReBaseApplication.getInstance().activityLocator
        .getSignUpIntent(ResourceUtils.getString(R.string.registration_title)) ?: return
    )
  }

  override fun moveToLoginQA() {
    startActivity(
      MGReWebViewActivity.createIntent(
        Uri.parse(ResourceUtils.getString(R.string.account_connection_login_qa_url))
      )
    )
  }

  override fun showProgress(loading: Boolean) {
    // When the fragment is attached to a host that implements CommonViewFeatureInterface, such as
    // AccountConnectionActivity, the host's overlay is used; otherwise the fragment toggles its
    // own two progress views together.
    if (isAdded) {
      val cvfi = activity as? CommonViewFeatureInterface
      if (cvfi != null) {
        cvfi.showProgress(loading)
        return
      }
    }
    binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
    binding.progressBase.visibility = if (loading) View.VISIBLE else View.GONE
  }

  override fun moveToMain() {
    // If the user was already authorized when this fragment was built, the main screen starts as
    // the new root of a cleared task. Otherwise the caller gets RESULT_OK with an empty intent.
    // The host activity finishes in both cases.
    if (isAuthenticated) {
      val intent: Intent = MyApplication.instance.activityLocator.mainActivityIntent
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
      startActivity(intent)
    } else {
      activity?.setResult(Activity.RESULT_OK, Intent())
    }
    activity?.finish()
  }

  private fun isShowGuestButton(): Boolean {
    if (isAuthenticated) {
      return false
    }
    val type = MGRePlanType.getPlanType()
    if (type.isStandard()) {
      return false
    }
    if (type.isEnterprise) {
      return false
    }
    return false
  }

  /**
   * Sends an event in the login category with the tap action.
   */
  override fun sendLoginButtonTapEvent() {
    val eventLog = Event(
      ResourceUtils.getString(R.string.ea_event_category_login),
      ResourceUtils.getString(R.string.ea_event_action_tap_login)
    )
    sendEvent(eventLog)
  }

  override fun sendLoginSucceededEvent(isNewUser: Boolean) {
    val eventLog = Event(
      ResourceUtils.getString(R.string.ea_event_category_login),
      ResourceUtils.getString(R.string.ea_event_action_login_succeed)
    )
    sendEvent(eventLog)
  }

  override fun sendLoginFailedEvent() {
    val eventLog = Event(
      ResourceUtils.getString(R.string.ea_event_category_login),
      ResourceUtils.getString(R.string.ea_event_action_login_failed)
    )
    sendEvent(eventLog)
  }

  /**
   * 保存されたメールアドレスを入力欄に設定する
   */
  override fun presetMailAddressField(savedMailAddress: String) {
    binding.idEditText.setText(savedMailAddress)
  }

  /**
   * 保存されたパスワードを入力欄に設定する
   */
  override fun presetPasswordField(savedPassword: String) {
    binding.passwordEditText.setText(savedPassword)
  }

  override fun moveToHelpPage() {
    startActivity(MGReWebViewActivity.createIntent(Uri.parse(ResourceUtils.getString(R.string.help_url))))
  }

  /**
   * Written only in onCreate and read in setupViews.
   */
  private var userId: String? = null
  /**
   * Evaluated once, when the fragment is constructed, so a login completed on this screen does not
   * change it.
   */
  private val isAuthenticated: Boolean = AccountManager.isAuthorized()

  companion object {
    private const val KEY_USER_ID = "user_id"

    /**
     * 新しいインスタンスを生成する。
     *
     * @param userId ユーザID
     * @return 新しいインスタンス
     */
    fun newInstance(userId: String?): AccountConnectionFragment {
      // The bundle is set even when empty, so onCreate finds arguments without the key and leaves
      // userId null.
      val fragment = AccountConnectionFragment()
      val bundle = Bundle()
      if (userId != null) {
        bundle.putString(KEY_USER_ID, userId)
      }
      fragment.arguments = bundle
      return fragment
    }
  }
}
