/*
 * Customizes the base application for this app: it supplies delegate objects as service locators,
 * builds the analytics manager, picks bottom tabs by plan type, and registers the URI listeners
 * that resolve deep links. At startup it may send an install event and registers a coupon-use
 * event task. Each return to the foreground refreshes analytics dimensions, device registration,
 * configuration and cart, then notifies web views. moveUriEvent routes an id to the first listener
 * that returns an Intent, otherwise opening the name as a URI in Custom Tabs; logout confirms with
 * a dialog, wipes the user's state and restarts the starting activity.
 */
package jp.tallevel.app

import android.app.Activity
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.multidex.MultiDex

import jp.co.lanches.engagementanalytics.EngagementAnalytics
import jp.co.lanches.engagementanalytics.UserInfo
import jp.tallevel.ActivityLocator
import jp.tallevel.app.account.AccountMailAddressValidationModule
import jp.tallevel.app.account.RegistrationCompleteModule
import jp.tallevel.app.bottomtabs.CustomContentsModule1
import jp.tallevel.app.bottomtabs.CustomCouponModule
import jp.tallevel.app.bottomtabs.CustomMembershipModule
import jp.tallevel.app.bottomtabs.CustomStoreModule
import jp.tallevel.app.bottomtabs.OnlineStoreModule
import jp.tallevel.app.delegate.ActivityLocatorDelegate
import jp.tallevel.app.delegate.CommonFunctionalityServiceLocatorDelegate
import jp.tallevel.app.delegate.CustomLayoutLocatorDelegate
import jp.tallevel.app.delegate.ItemServiceLocatorDelegate
import jp.tallevel.app.delegate.MembershipServiceLocatorDelegate
import jp.tallevel.app.delegate.SideMenuLocatorDelegate
import jp.tallevel.app.delegate.TenantApiLocatorDelegate
import jp.tallevel.app.delegate.WebViewServiceLocatorDelegate
import jp.tallevel.app.domain.model.MGRePlanType
import jp.tallevel.app.event.CustomEvent
import jp.tallevel.app.eventtask.EcCouponUseEventTask
import jp.tallevel.app.eventtask.MGReEventTaskManager
import jp.tallevel.app.eventtask.event.MGReEventCase
import jp.tallevel.app.eventtask.event.getUseCouponPostEvent
import jp.tallevel.app.manager.AppConfigurationsManager
import jp.tallevel.app.manager.DeviceRegisterManager
import jp.tallevel.app.manager.ForceUpdateManager
import jp.tallevel.app.manager.ForceUpdateReceiver
import jp.tallevel.app.manager.PopupManager
import jp.tallevel.app.manager.PopupReceiver
import jp.tallevel.app.manager.ga.CustomizedGAManager
import jp.tallevel.app.service.cart.CartManager
import jp.tallevel.app.ui.dialog.ForceUpdateDialog
import jp.tallevel.app.ui.dialog.information.InformationDialog
import jp.tallevel.app.ui.dialog.news.NewsDialog
import jp.tallevel.app.sp.setEcPasswordSuccess
import jp.tallevel.app.sp.setEcTokenUpdateTime
import jp.tallevel.app.sp.setLoginInfo
import jp.tallevel.brand.BrandModule
import jp.tallevel.contents.ContentsModule1
import jp.tallevel.contents.ContentsModule2
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.TabModule
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.manager.UriPageMoveManager
import jp.tallevel.core.manager.ga.EngagementAnalyticsUtil
import jp.tallevel.core.manager.ga.FirebaseAnalyticsClient
import jp.tallevel.core.toolkit.customtabsclient.ChromeCustomTabsHelper
import jp.tallevel.core.toolkit.customtabsclient.launchUri
import jp.tallevel.core.toolkit.log.EngagementAnalyticsLogger
import jp.tallevel.core.toolkit.log.MGReLogger
import jp.tallevel.core.toolkit.net.FirebaseMessagingUtil
import jp.tallevel.core.toolkit.rx.RxEventBus
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.coupon.CouponHistoryModule
import jp.tallevel.coupon.CouponModule
import jp.tallevel.datamodel.ForceUpdate
import jp.tallevel.datamodel.Information
import jp.tallevel.datamodel.News
import jp.tallevel.information.InformationModule
import jp.tallevel.item.ItemModule
import jp.tallevel.membership.LoginDeeplinkModule
import jp.tallevel.membership.MembershipModule
import jp.tallevel.servicelocator.CommonFunctionalityServiceLocator
import jp.tallevel.servicelocator.CustomLayoutLocator
import jp.tallevel.servicelocator.ItemServiceLocator
import jp.tallevel.servicelocator.MembershipServiceLocator
import jp.tallevel.servicelocator.SideMenuServiceLocator
import jp.tallevel.servicelocator.TenantApiServiceLocator
import jp.tallevel.servicelocator.WebViewServiceLocator
import jp.tallevel.staffstart.StaffStartModule
import jp.tallevel.stampcard.StampCardModule
import jp.tallevel.store.StoreModule
import jp.tallevel.store.ui.favorite.kotlin.FavoriteStoreModule
import jp.tallevel.system.AppSettingsModule
import jp.tallevel.version.VersionModule
import jp.tallevel.webview.WebViewDeeplinkModule

class MyApplication : MGReBaseApplication(), ForceUpdateReceiver, PopupReceiver {

    companion object {
        /**
         * Unchecked cast of the base singleton; it throws ClassCastException if that instance is
         * not this class.
         */
        val instance: MyApplication get() {
            return MGReBaseApplication.getInstance() as MyApplication
        }

        fun getAppContext(): Context {
            return MGReBaseApplication.getInstance()
        }

        /**
         * The cast holds because createGAManager stores a CustomizedGAManager in gaManager; any
         * other manager type there would make this throw.
         */
        fun getCustomizedGAManager(): CustomizedGAManager {
            return MGReBaseApplication.getGAManagerInterface() as CustomizedGAManager
        }
    }

    var isSplashDone = false

    /**
     * Each locator getter returns the same delegate object on every access, so no per-call state
     * is created.
     */
    override val activityLocator: ActivityLocator get() = ActivityLocatorDelegate
    override val customLayoutLocator: CustomLayoutLocator get() = CustomLayoutLocatorDelegate
    override val membershipServiceLocator: MembershipServiceLocator get() =
        MembershipServiceLocatorDelegate

    override val webViewLocator: WebViewServiceLocator get() = WebViewServiceLocatorDelegate
    override val itemLocator: ItemServiceLocator get() = ItemServiceLocatorDelegate
    override val sideMenuLocator: SideMenuServiceLocator get() = SideMenuLocatorDelegate
    override val tenantApiLocator: TenantApiServiceLocator get() = TenantApiLocatorDelegate
    override val commonFunctionalityLocator: CommonFunctionalityServiceLocator get() =
        CommonFunctionalityServiceLocatorDelegate

    override fun onCreate() {
        super.onCreate()
        // sendInstallEventIfNeeded casts the GA manager, so it runs only after super.onCreate()
        // has done the base setup.
        sendInstallEventIfNeeded()
        migrateIfNeeded()
        // Binds EcCouponUseEventTask to the coupon-use post event case, so the task manager can
        // dispatch that event to it.
        MGReEventTaskManager.register(MGReEventCase.getUseCouponPostEvent(), EcCouponUseEventTask)
    }

    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(context)
        // Installs MultiDex as early as the base context allows, before classes from secondary dex
        // files are needed.
        MultiDex.install(this)
    }

    override fun onReturnToForeground(activity: Activity) {
        super.onReturnToForeground(activity)
        advancedGaManager.setDimensionsIfNeeded()
        DeviceRegisterManager.register()
        AppConfigurationsManager.update()
        // カート情報更新
        CartManager.update()
        // Subscribers recognise this event only by its string key, so the literal must match on
        // the receiving side.
        RxEventBus.post(CustomEvent("returnToForegroundEventForWebView"))
    }

    override fun createGAManager() {
        val firebaseAnalyticsClient = FirebaseAnalyticsClient.initialize(this)
        // The logger and the TrueTime setting are applied before initialize(), so the instance
        // created below is built with them.
        EngagementAnalytics.setLogger(EngagementAnalyticsLogger())
        EngagementAnalytics.setEnableTrueTime(true)
        val userInfo: UserInfo = EngagementAnalyticsUtil.getUserInfo()
        val engagementAnalytics: EngagementAnalytics = EngagementAnalytics.initialize(
            this,
            R.xml.engagement_analytics,
            userInfo,
            false
        )
        val customizedGAManager =
            CustomizedGAManager().withEngagementAnalytics(engagementAnalytics)
                .withFirebaseAnalyticsClient(firebaseAnalyticsClient)

        // Stored in the base field; getCustomizedGAManager() later reads it back and casts it to
        // this type.
        gaManager = customizedGAManager
    }

    override fun onStartup() {
        // The current activity may be null or not a FragmentActivity; it is passed on as is.
        PopupManager.fetchPopup(this, getCurrentActivityAsFragmentActivity())
    }

    override fun checkForceUpdate() {
        ForceUpdateManager.check(this)
    }

    override fun setBottomNavigationModules(modules: List<TabModule>) {
        // 下タブはプラン種別によって決まるため、設定値は使用しない
    }

    /**
     * Recomputed on every access. An entry plan gets four tabs; any other plan also gets
     * CustomMembershipModule, which is used as an object rather than through get().
     */
    override val bottomNavigationModules: List<TabModule> get() =
        if (MGRePlanType.getPlanType().isEntry()) {
            listOf(
                CustomContentsModule1.get(),
                CustomCouponModule.get(),
                OnlineStoreModule.get(),
                CustomStoreModule.get(),
            )
        } else {
            listOf(
                CustomContentsModule1.get(),
                CustomCouponModule.get(),
                OnlineStoreModule.get(),
                CustomStoreModule.get(),
                CustomMembershipModule,
            )
        }

    /**
     * With no current FragmentActivity, the dialog is skipped silently.
     */
    override fun onForceUpdate(forceUpdate: ForceUpdate) {
        getCurrentActivityAsFragmentActivity()?.let {
            ForceUpdateDialog.show(it.supportFragmentManager, forceUpdate)
        }
    }

    override fun onNoForceUpdate() {
    }

    override fun onPopup(news: News): Boolean {
        // The return inside the inline let exits onPopup with true. It returns false only when no
        // FragmentActivity is available, which tells the caller the news was not shown.
        getCurrentActivityAsFragmentActivity()?.let {
            NewsDialog.create(news).show(it.supportFragmentManager)
            return true
        }
        return false
    }

    /**
     * Mirrors the News overload for Information dialogs: true when shown, false when there is no
     * FragmentActivity.
     */
    override fun onPopup(information: Information): Boolean {
        getCurrentActivityAsFragmentActivity()?.let {
            InformationDialog.create(information).show(it.supportFragmentManager)
            return true
        }
        return false
    }

    override fun onPopupNone() {
    }

    override fun initUriPageManager() {
        // The listeners are added in this fixed order and handed to UriPageMoveManager, whose
        // targetListener list moveUriEvent later scans.
        val items =
            ArrayList<UriModelListener>().apply {
                add(ContentsModule1.get())
                add(ContentsModule2.get())
                add(CouponModule.get())
                add(CouponHistoryModule.get())
                add(ItemModule.get())
                add(StoreModule.get())
                add(InformationModule.get())
                add(MembershipModule.get())
                add(AppSettingsModule.get())
                add(LoginDeeplinkModule.get())
                add(RegistrationCompleteModule.get())
                add(StaffStartModule.get())
                add(BrandModule.get())
                add(StampCardModule.get())
                add(FavoriteStoreModule.get())
                add(VersionModule.get())
                add(WebViewDeeplinkModule.get())
                add(AccountMailAddressValidationModule.get())
            }
        UriPageMoveManager.init(items)
    }

    /**
     * Rebuilds the tab list and tests it for the membership object, so the result is true only for
     * non-entry plans.
     */
    fun hasMembershipTab(): Boolean = bottomNavigationModules.contains(CustomMembershipModule)

    /**
     * A non-null id selects detail navigation through the listeners; otherwise name is treated as
     * a URI. When both are null, nothing happens.
     */
    override fun moveUriEvent(activity: Activity?, name: String?, id: String?) {
        if (id != null) {
            val listener = UriPageMoveManager.getUriPageMoveManager().targetListener
            // 最初に遷移先Intentを返したリスナーで遷移する
            listener.forEach { uml ->
                val intent = uml.getTargetDetailIntent(activity, name, id)
                if (intent != null) {
                    // The Application context has no task of its own, so NEW_TASK is required to
                    // start an activity from here; the assignment replaces any flags the listener
                    // set.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                    // This non-local return leaves moveUriEvent at the first match. If no listener
                    // returns an Intent, the call does nothing.
                    return
                }
            }
        } else {
            name?.let {
                try {
                    val uri = Uri.parse(it)
                    // With an activity, the affinity variant is built from it; without one, a
                    // plain Custom Tabs intent is built from the application context.
                    if (activity != null) {
                        val intent = ChromeCustomTabsHelper.createCustomTabsIntentAffinity(activity)
                        intent.launchUri(this, uri)
                    } else {
                        val intent = ChromeCustomTabsHelper.createCustomTabsIntent(this)
                        intent.launchUri(this, uri)
                    }
                } catch (e: ActivityNotFoundException) {
                    // No app can open the URI, so the warning is logged and the user sees a short
                    // error toast.
                    MGReLogger.w(e)
                    Toast.makeText(
                        this,
                        ResourceUtils.getString(R.string.error_can_not_display),
                        Toast.LENGTH_SHORT
                    ).show()
                } catch (e: NullPointerException) {
                    // A NullPointerException is only logged, with no toast.
                    MGReLogger.w(e)
                }
            }
        }
    }

    private fun sendInstallEventIfNeeded() {
        // Runs on every process start while the account is unauthorized, not only on the first
        // install.
        if (!AccountManager.isAuthorized()) {
            getCustomizedGAManager().sendInstallEvent()
        }
    }

    private fun migrateIfNeeded() {
        // 移行処理なし
    }

    /**
     * Shows a confirmation dialog with the invalid-token message. All cleanup happens in the
     * positive-button callback, and the negative button leaves the session untouched.
     */
    fun logout(activity: FragmentActivity) {
        AlertDialogFragment.newInstance(
            null,
            ResourceUtils.getString(R.string.error_invalid_token),
            null,
            ResourceUtils.getString(R.string.dialog_cancel),
            object : AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {
                    // Stored user data and login info are cleared first, so later reads see a
                    // logged-out state.
                    SharedPreferencesManager.getInstance().removeUserInfo()

                    SharedPreferencesManager.getInstance().setLoginInfo(null)

                    // Resets the EC token timestamp to 0 and marks the EC password as successful,
                    // so these flags start fresh for the next login.
                    SharedPreferencesManager.getInstance().setEcTokenUpdateTime(0L)
                    SharedPreferencesManager.getInstance().setEcPasswordSuccess(true)

                    FirebaseMessagingUtil.deleteAll()

                    // キャッシュクリア
                    activity.cacheDir?.deleteRecursively()

                    // プッシュ通知の削除
                    val notificationManager = MGReBaseApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                    // The safe cast yields null if the service is missing, in which case
                    // cancelling notifications is skipped.
                    notificationManager?.cancelAll()

                    // ユーザーコードクリア, Session開始
                    MGReBaseApplication.getGAManager().clearUserCode()
                    // A new analytics session starts after the user code has been cleared, so the
                    // new session is not tied to the old user.
                    MGReBaseApplication.getGAManager().startNewSession(true)

                    val intent = MGReBaseApplication.getInstance().activityLocator.startingActivityIntent
                    // CLEAR_TOP replaces any flags the locator's intent carried, so activities
                    // above an existing instance of the target are removed.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

                    // The activity is finished before the restart, but it can still be used to
                    // launch the intent.
                    activity.finish()
                    activity.startActivity(intent)
                }

                override fun onNegativeButtonClick() {
                    // no-op
                }
            }).run {
            // Not cancelable, so back or outside taps cannot dismiss it; the user must pick a
            // button.
            isCancelable = false
            // Inside run, tag resolves to the dialog fragment's own tag property, not a value from
            // this class.
            showDialog(activity.supportFragmentManager, tag)
        }
    }
}
