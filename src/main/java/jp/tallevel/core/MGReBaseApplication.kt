/*
 * Base Application that publishes itself as a static singleton, wires up logging, analytics,
 * custom tabs, activity lifecycle tracking and a ViewModelStore in onCreate, and records the
 * resumed activity. It also runs a startup hook once per return from background, gated by flags.
 * onBackground arms the flag. The next resume of an activity that is neither a cancel-setting nor
 * a delay-setting activity then calls onStartup. Cancel-setting activities and cancelNextStartup
 * disarm it. Subclasses supply the locators, tab modules, URI handling and force-update check.
 */
package jp.tallevel.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import jp.tallevel.ActivityLocator
import jp.tallevel.api.di.kotlin.ApiModule
import jp.tallevel.app.domain.model.AuthenticationType
import jp.tallevel.app.manager.AppConfigurationsManager
import jp.tallevel.app.manager.DeviceRegisterManager
import jp.tallevel.core.lifecycle.ActivityLifecycleHandler
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.manager.InStoreDetectionManager
import jp.tallevel.core.manager.ga.AdvancedGAManager
import jp.tallevel.core.manager.ga.GAManager
import jp.tallevel.core.manager.ga.GAManagerInterface
import jp.tallevel.core.manager.synchronize.SynchronizeHelper
import jp.tallevel.core.toolkit.customtabsclient.ChromeCustomTabsHelper
import jp.tallevel.core.toolkit.customtabsclient.ChromeCustomTabsHelperKt
import jp.tallevel.core.toolkit.log.FirebaseLog
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.rx.event.ApplicationLifecycleEvent
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.core.ui.kotlin.StartupDelaySetting
import jp.tallevel.servicelocator.CommonFunctionalityServiceLocator
import jp.tallevel.servicelocator.CustomLayoutLocator
import jp.tallevel.servicelocator.ItemServiceLocator
import jp.tallevel.servicelocator.MembershipServiceLocator
import jp.tallevel.servicelocator.SideMenuServiceLocator
import jp.tallevel.servicelocator.TenantApiServiceLocator
import jp.tallevel.servicelocator.WebViewServiceLocator
import jp.tallevel.sidemenu.locator.DefaultSideMenuServiceLocator

abstract class MGReBaseApplication : Application(), ActivityLifecycleHandler.OnLifecycleChangedListener, ViewModelStoreOwner {

    companion object {

        /**
         * Assigned in onCreate. Reading it earlier throws UninitializedPropertyAccessException,
         * and so does every companion accessor that uses it.
         */
        lateinit var _instance: MGReBaseApplication

        fun getInstance(): MGReBaseApplication {
            return _instance
        }

        @JvmStatic
        fun getGAManager(): GAManager {
            // Goes through the casting gaManager getter, so the instance stored by createGAManager
            // must be a GAManager.
            return getInstance().gaManager
        }

        @JvmStatic
        fun getGAManagerInterface(): GAManagerInterface {
            return getInstance().gaManagerInterfaceInternally
        }

        @JvmStatic
        val appContext: Context
            get() = _instance

        /**
         * デバッグ用に継承したApplicationのインスタンスを設定するときだけ呼ぶ
         */
        fun setDebugInstance(instance: MGReBaseApplication) {
            _instance = instance
        }
    }

    /**
     * GAManagerInterface 実態
     */
    private lateinit var gaManagerInterfaceInternally: GAManagerInterface

    /**
     * GAManagerInterface は今までの GAManager のラッパーとして使用されるため、無理やりキャストを行う
     */
    var gaManager: GAManager
        get() = gaManagerInterfaceInternally as GAManager
        set(value) {
            gaManagerInterfaceInternally = value
        }

    /**
     * AdvancedGAManager
     */
    val advancedGaManager: AdvancedGAManager by lazy {
        // Built on first access only, reading gaManager, which must already have been created.
        // Each client is copied only when non-null, and later changes to gaManager do not reach
        // this instance.
        AdvancedGAManager().apply {
            gaManager.engagementAnalytics?.let {
                engagementAnalytics = it
            }
            gaManager.firebaseAnalyticsClient?.let {
                firebaseAnalyticsClient = it
            }
        }
    }

    /**
     * Starts true, so the first eligible resumed activity after launch triggers onStartup.
     */
    private var isWaitingStartup = true

    val authenticationType: AuthenticationType
        get() = AuthenticationType.authenticationType

    /**
     * Assigned in onCreate; reading it before then throws.
     */
    override lateinit var viewModelStore: ViewModelStore

    var currentActivity: Activity? = null
        private set

    /**
     * Each of these getters builds a new object on every access, so callers get no shared
     * instance.
     */
    open val webViewLocator: WebViewServiceLocator
        get() = object : WebViewServiceLocator {}

    open val itemLocator: ItemServiceLocator
        get() = object : ItemServiceLocator {}

    open val sideMenuLocator: SideMenuServiceLocator
        get() = DefaultSideMenuServiceLocator.get()

    open val tenantApiLocator: TenantApiServiceLocator
        get() = object : TenantApiServiceLocator {}

    open val commonFunctionalityLocator: CommonFunctionalityServiceLocator
        get() = object : CommonFunctionalityServiceLocator {}

    protected fun getCurrentActivityAsFragmentActivity(): FragmentActivity? =
        currentActivity as? FragmentActivity

    /**
     * オンラインか否かを返す
     *
     * @return オンラインならtrue
     */
    val isOnline: Boolean
        get() {
            // Returns false when the service is unavailable. Otherwise it counts as online
            // whenever the active network reports capabilities.
            val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
            val network = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            return network != null
        }

    abstract val activityLocator: ActivityLocator

    abstract val membershipServiceLocator: MembershipServiceLocator

    abstract val customLayoutLocator: CustomLayoutLocator

    abstract val bottomNavigationModules: List<TabModule>

    override fun onCreate() {
        // Set before super.onCreate and the setup below, so code run from here can already use the
        // companion accessors.
        _instance = this
        super.onCreate()
        FirebaseLog().also { MGReLogger.addLog(it) }
        ApiModule.clearDiskCache()
        // Must run before anything reads gaManager. Overrides have to assign the backing field.
        createGAManager()

        // Set up the ChromeCustomTabsSessionHelper
        ChromeCustomTabsHelper.init(this)
        ChromeCustomTabsHelperKt.init(this)

        // Registers this application as the listener of the handler, which drives the foreground,
        // background, resume and pause callbacks below.
        registerActivityLifecycleCallbacks(ActivityLifecycleHandler(this))
        viewModelStore = ViewModelStore()
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
        initUriPageManager()
        AppConfigurationsManager.prefetchIfNeeded()
        AccountManager.savePreLoginAuthAccountIfNeeded()
    }

    abstract fun initUriPageManager()

    abstract fun moveUriEvent(activity: Activity?, name: String?, id: String?)

    fun startupIfWaiting() {
        // Example: after onBackground sets the flag, the next qualifying resume calls onStartup
        // once and clears the flag. Later resumes do nothing until the next background.
        if (isWaitingStartup) {
            onStartup()
            cancelStartup()
        }
    }

    open fun onStartup() {}

    override fun onReturnToForeground(activity: Activity) {
        // Checked and then reset, so one cancelNextStartup call suppresses startup for a single
        // return to foreground only.
        if (isCancelingNextStartup) {
            cancelStartup()
        }
        isCancelingNextStartup = false
        val event = ApplicationLifecycleEvent(ApplicationLifecycleEvent.Transition.RETURNED_TO_FOREGROUND)
        RxEventBus.post(event)
        InStoreDetectionManager().update(activity)
        SynchronizeHelper.get().updateIfExpired()
    }

    override fun onForeground(activity: Activity) {
        // NOP
    }

    override fun onBackground(activity: Activity) {
        val event = ApplicationLifecycleEvent(ApplicationLifecycleEvent.Transition.BACKGROUND)
        RxEventBus.post(event)
        gaManager.flush()
        // Re-arms startup for the next return to foreground.
        isWaitingStartup = true
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
        // Case order matters. An activity implementing both interfaces cancels startup. A
        // delay-setting activity leaves startup pending until startupIfWaiting is called or a
        // plain activity resumes.
        when (activity) {
            is StartupCancelSetting -> {
                cancelStartup()
            }
            !is StartupDelaySetting -> startupIfWaiting()
            else -> {
                // NOP
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // Cleared on pause, so currentActivity is null between one activity's pause and the next
        // one's resume.
        currentActivity = null
    }

    fun cancelStartup() {
        isWaitingStartup = false
    }

    private var isCancelingNextStartup = false

    fun cancelNextStartup() {
        isCancelingNextStartup = true
    }

    protected open fun createGAManager() {
        // Default analytics manager. Overrides must store a GAManager, or the gaManager getter's
        // cast fails.
        gaManagerInterfaceInternally = GAManager()
    }

    fun updateDeviceToken() {
        DeviceRegisterManager.register()
    }

    /**
     * アプリの強制アップデートチェックを行う
     */
    abstract fun checkForceUpdate()


    abstract fun setBottomNavigationModules(tabBarItems: List<TabModule>)
}
