/*
 * Hosts the app's bottom-tab shell. setupViews inflates each module's menu into one bottom
 * navigation and records which module owns each resulting item id. showTab hides the other tab
 * fragments, then shows the selected one or adds it under a tag, and stores currentItemId. The
 * toolbar menu, option clicks and cart button all use currentItemId to reach the active module.
 * The cart badge starts from CartManager.count and then follows CartUpdatedEvent until onDestroy
 * clears the subscription. On a fresh start, onCreate runs the force-update check and an optional
 * location prompt, and routes the launching intent once the view has been posted.
 */
package jp.tallevel.app.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import jp.tallevel.app.MyApplication
import jp.tallevel.app.R
import jp.tallevel.app.databinding.ActivityMainBinding
import jp.tallevel.app.service.cart.CartManager
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.TabModule
import jp.tallevel.core.manager.UriPageMoveManager
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.ui.kotlin.ActivityBase
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener
import jp.tallevel.item.ui.barcode.BarcodeScanActivity

/**
 * メイン画面
 * 下タブ(MyApplication.bottomNavigationModules)ごとにモジュールのrootFragmentを表示し、
 * ツールバーのメニュー・カートアイコンは選択中のモジュールに委譲する
 */
class MainActivity : ActivityBase<ActivityMainBinding>(), UriPageMoveListener {

    companion object {
        /**
         * Intent extra written by setShowLocationDialogFirst and read by
         * requestLocationPermissionIfNeeded; if it is absent, no prompt is shown.
         */
        private const val KEY_SHOW_LOCATION_DIALOG_FIRST = "KeyShowLocationDialogFirst"
        private const val REQUEST_CODE_LOCATION = 1
        /**
         * A tab fragment's tag is this prefix plus its menu item id, so item id 5 gives "tab_5".
         * showTab uses the prefix to tell tab fragments from other fragments.
         */
        private const val TAB_TAG_PREFIX = "tab_"

        fun createIntent(): Intent {
            // The Intent is built from the application context, so the caller needs no Activity.
            return Intent(MGReBaseApplication.appContext, MainActivity::class.java)
        }

        /**
         * 起動時に位置情報の許可ダイアログを表示する
         */
        fun setShowLocationDialogFirst(intent: Intent) {
            intent.putExtra(KEY_SHOW_LOCATION_DIALOG_FIRST, true)
        }
    }

    override val viewResourceId: Int = R.layout.activity_main

    override val activity: Activity
        get() = this

    /**
     * Lazy, so the module list is read from MyApplication on first use in setupViews or
     * handleIntent.
     */
    private val modules: List<TabModule> by lazy { MyApplication.instance.bottomNavigationModules }

    // 下タブのメニューID -> モジュール
    private val tabs = LinkedHashMap<Int, TabModule>()
    /**
     * Stays 0 until showTab finds a module; while it has no entry in tabs, the toolbar and cart
     * handlers do nothing.
     */
    private var currentItemId = 0
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null state means a fresh launch rather than a recreation, so the update check,
        // permission prompt and intent routing do not repeat after restore.
        if (savedInstanceState == null) {
            MyApplication.instance.checkForceUpdate()
            requestLocationPermissionIfNeeded()
            // リンク先の確認ダイアログは前面の画面 (currentActivity) に出るため、前面に出てから処理する
            binding.root.post { handleIntent(intent) }
        }
    }

    override fun setupViews() {
        setSupportActionBar(binding.toolbar)
        val navigation = binding.bottomNavigation
        // first is the menu size before this module's items are inflated, so indices from first up
        // to the new size are exactly this module's items. Example: with 2 items present and a
        // module adding 3, indices 2, 3 and 4 map to that module.
        modules.forEach { module ->
            val first = navigation.menu.size()
            navigation.inflateMenu(module.bottomNavigationMenuId)
            for (i in first until navigation.menu.size()) {
                tabs[navigation.menu.getItem(i).itemId] = module
            }
        }
        // The Boolean result decides whether the selection is accepted; false keeps the previous
        // item selected.
        navigation.setOnItemSelectedListener { onTabSelected(it.itemId) }
        // The listener fires only on later selections, so the initially selected item is shown
        // directly.
        showTab(navigation.selectedItemId)

        binding.cartButton.setOnClickListener { tabs[currentItemId]?.onTapCartIcon(this) }
        // Fills the badge with the last known count, because later values arrive only as events.
        showCartCount(CartManager.count)
        RxEventBus.toFlowable(CartManager.CartUpdatedEvent::class.java)
            .subscribe { showCartCount(it.count) }
            .addTo(disposables)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // 復元された選択タブに合わせる
        showTab(binding.bottomNavigation.selectedItemId)
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // With no current module or no toolbarMenuId, the menu stays empty; returning true still
        // lets it display.
        tabs[currentItemId]?.toolbarMenuId?.let { menuInflater.inflate(it, menu) }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The active module gets the first chance to handle the item; super handles it when no
        // module exists or the module returns false.
        return tabs[currentItemId]?.onOptionsItemSelected(item, this) == true || super.onOptionsItemSelected(item)
    }

    /**
     * バーコード読み取り画面を起動する
     */
    fun invokeBarcodeScanActivity() {
        startActivity(Intent(this, BarcodeScanActivity::class.java))
    }

    /**
     * menuIdの下タブを選択する
     */
    override fun moveUriEvent(hostName: String?, url: String, menuId: Int, uri: Uri?) {
        // Ids that belong to no tab are ignored. Setting selectedItemId goes through the
        // item-selected listener, so onTabSelected's checks still apply.
        if (tabs.containsKey(menuId)) {
            binding.bottomNavigation.selectedItemId = menuId
        }
    }

    private fun onTabSelected(itemId: Int): Boolean {
        val module = tabs[itemId] ?: return false
        // Tabs that do not move only run their own event, and returning false keeps the current
        // tab selected.
        if (module.isNotMoveTab) {
            module.notMoveTabEvent(this)
            return false
        }
        // The module can veto the switch; the current tab then stays shown.
        if (!module.onAdvanceSelectTab()) {
            return false
        }
        showTab(itemId)
        return true
    }

    /**
     * タブのFragmentはタグで保持し、切り替え時は表示/非表示にする
     */
    private fun showTab(itemId: Int) {
        val module = tabs[itemId] ?: return
        val tag = TAB_TAG_PREFIX + itemId
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // Only fragments whose tag starts with the prefix are hidden, and the target tag is
        // skipped; untagged or other fragments are left alone.
        fragmentManager.fragments
            .filter { it.tag?.startsWith(TAB_TAG_PREFIX) == true && it.tag != tag }
            .forEach { transaction.hide(it) }
        // An existing fragment is reused so its state survives switching. Otherwise
        // module.rootFragment is added under this item's tag, so a module with several items gets
        // one fragment per item.
        val fragment = fragmentManager.findFragmentByTag(tag)
        if (fragment != null) {
            transaction.show(fragment)
        } else {
            transaction.add(R.id.container, module.rootFragment, tag)
        }
        // commit schedules the transaction, while the title, cart button and menu below update at
        // once.
        transaction.commit()

        currentItemId = itemId
        title = binding.bottomNavigation.menu.findItem(itemId)?.title
        binding.cartButton.isVisible = module.isShowCartIcon
        // Makes onCreateOptionsMenu rebuild the menu from the newly current module.
        invalidateOptionsMenu()
    }

    private fun showCartCount(count: Int) {
        binding.cartCount.text = count.toString()
        // A count of 0 hides the badge; a count of 3 shows "3".
        binding.cartCount.isVisible = count > 0
    }

    private fun requestLocationPermissionIfNeeded() {
        // Prompts only when the launch intent asked for it and fine location is not yet granted;
        // the request asks for fine and coarse location together.
        if (intent.getBooleanExtra(KEY_SHOW_LOCATION_DIALOG_FIRST, false)
            && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                REQUEST_CODE_LOCATION
            )
        }
    }

    /**
     * 通知・リンクから起動されたときの遷移
     * アプリのスキームのリンクは id があれば詳細画面へ、なければ対象ホストのモジュール(下タブ等)へ、
     * それ以外のURLはブラウザで開く
     */
    private fun handleIntent(intent: Intent) {
        // -1 is the default for a missing extra, so only ids of 0 or more cancel a shown
        // notification.
        val notificationId = intent.getIntExtra("KeyNotificationId", -1)
        if (notificationId >= 0) {
            NotificationManagerCompat.from(this).cancel(notificationId)
        }
        // The notification's link takes priority over the intent data; if both are missing,
        // routing stops here.
        val link = intent.getStringExtra("KeyNotificationUrlscheme") ?: intent.dataString ?: return
        val uri = Uri.parse(link)
        // Links with any other scheme go to MyApplication.moveUriEvent whole, with a null id.
        if (uri.scheme != UrlSchemeUtil.getScheme()) {
            MyApplication.instance.moveUriEvent(this, link, null)
            return
        }
        // Example: an app-scheme link with host coupon and query id=12 calls moveUriEvent with
        // "coupon" and "12".
        val detailId = uri.getQueryParameter("id")
        if (detailId != null) {
            MyApplication.instance.moveUriEvent(this, uri.host, detailId)
            return
        }
        // none stops at the first module whose onTargetUri returns true. UriPageMoveManager
        // receives the uri only when no UriModelListener module claims it.
        if (modules.filterIsInstance<UriModelListener>().none { it.onTargetUri(this, uri.host, uri) }) {
            UriPageMoveManager.getUriPageMoveManager().moveUri(this, uri)
        }
    }
}
