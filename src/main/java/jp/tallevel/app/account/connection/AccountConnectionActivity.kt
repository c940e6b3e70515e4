/*
 * Hosts the account connection screen as a single fragment inside a modal layout that has a
 * toolbar and a progress overlay. Callers build the start intent with one of two factories: one
 * carries an optional title, the other an optional user id. setupViews shows that title, or a
 * default one, and makes the toolbar's close icon act as back. createFragment picks the fragment
 * constructor based on whether the user id extra is present. showProgress toggles the overlay, and
 * the fragment reaches it through CommonViewFeatureInterface.
 */
package jp.tallevel.app.account.connection

import android.content.Intent
import android.view.View
import jp.tallevel.app.R
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.databinding.ActivityProgressModalBinding
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.CommonViewFeatureInterface
import jp.tallevel.core.ui.kotlin.FragmentContainerActivity

class AccountConnectionActivity : FragmentContainerActivity<ActivityProgressModalBinding>(),
  CommonViewFeatureInterface {

  companion object {
    private const val KEY_TITLE = "key_title"
    private const val KEY_USER_ID = "user_id"

    /**
     * アカウント連携画面のインテントを生成する
     *
     * @param title 表示するタイトル
     * @return アカウント連携画面のインテント
     */
    fun createIntent(title: String? = null): Intent {
      // Built on the application context, so no activity is needed to create it; a null title is
      // still stored as an extra, and setupViews then reads back null.
      return Intent(MGReBaseApplication.appContext, AccountConnectionActivity::class.java).apply {
        putExtra(KEY_TITLE, title)
      }
    }

    /**
     * タイトルを取り出す
     *
     * @param intent インテント
     * @return タイトル
     */
    private fun getHeaderTitle(intent: Intent): String? {
      return intent.getStringExtra(KEY_TITLE)
    }

    /**
     * The id is added only when non-null, so a null userId leads createFragment to the no-argument
     * fragment branch.
     */
    fun createCustomIntent(userId: String?): Intent {
      val intent =
        Intent(MGReBaseApplication.appContext, AccountConnectionActivity::class.java)
      if (userId != null) {
        intent.putExtra(KEY_USER_ID, userId)
      }
      return intent
    }
  }

  override val viewResourceId: Int
    get() {
      return R.layout.activity_progress_modal
    }

  /**
   * サブクラスで構築したcontainerViewのIDを返す
   *
   * @return ContainerViewのリソースID
   */
  override val containerViewResourceId: Int
    get() = R.id.content

  /**
   * ヘッダーを初期化する
   */
  override fun setupViews() {
    // A missing or null title falls back to the string resource; for example, createIntent() with
    // no argument shows the default page title.
    binding.toolbar.title = getHeaderTitle(intent)
      ?: ResourceUtils.getString(R.string.account_connection_page_title)
    binding.toolbar.setNavigationIcon(R.drawable.ic_close_accent_24dp)
    // The close icon runs the same path as the system back action, so it dismisses the screen.
    binding.toolbar.setNavigationOnClickListener { onBackPressed() }
  }

  /**
   * アクティビティ内での唯一のフラグメントを生成して返す。
   *
   * @return 唯一のフラグメント
   */
  override fun createFragment(): AccountConnectionFragment {
    val intent = this.intent
    if (intent == null) {
      throw IllegalStateException("intent must be needed.")
    } else if (intent.hasExtra(KEY_USER_ID)) {
      val userId = intent.getStringExtra(KEY_USER_ID)
      if (userId != null) {
        return AccountConnectionFragment.newInstance(userId)
      } else {
        throw IllegalStateException("either url or session, sid must be needed")
      }
    } else {
      return AccountConnectionFragment()
    }
  }

  /**
   * 進捗を表示する
   */
  override fun showProgress(show: Boolean) {
    // GONE removes the overlay from layout entirely instead of only hiding it.
    binding.progressLayout.visibility = if (show) View.VISIBLE else View.GONE
  }
}
