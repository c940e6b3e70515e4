/*
 * Picks the next screen for every external launch of the app. onCreate always starts a
 * dynamic-link lookup first. For a dynamic-link intent it then only shows a progress view and
 * leaves routing to the lookup callbacks. Otherwise it routes at once if the process-wide
 * isSplashDone flag is already set, or sets the flag, shows the splash and routes after
 * SPLASH_TIMEOUT. Every path, including onNewIntent, ends in handleIntent, which branches on
 * AccountManager.isAuthorized.
 */
package jp.tallevel.app.service

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import jp.tallevel.app.MyApplication
import jp.tallevel.app.R
import jp.tallevel.app.account.AccountMailAddressValidationModule
import jp.tallevel.app.account.RegistrationCompleteModule
import jp.tallevel.app.databinding.ActivitySimpleProgressBinding
import jp.tallevel.app.databinding.ActivitySplashBinding
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.manager.InStoreDetectionManager
import jp.tallevel.core.manager.UriPageMoveManager
import jp.tallevel.core.manager.synchronize.SynchronizeHelper
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.ui.kotlin.StartupCancelSetting
import jp.tallevel.membership.LoginDeeplinkModule
import jp.tallevel.webview.ec.MGReAmazonPayWebViewListener
import java.util.Locale

/**
 * UrlSchemeやFirebase Dynamic Linksから起動されるエントリポイント
 * Firebase dynamic linkからの場合は
 * FirebaseDynamicLinks.getInstance().getDynamicLink()でuriを取得後
 * スキームをアプリのスキーム(UrlSchemeUtil.getScheme())に置き換えて処理する
 *
 * 未ログイン時
 * LoginDeeplinkModule / AccountMailAddressValidationModule / RegistrationCompleteModule が
 * 登録されていて対象のUriであればその画面へ、それ以外はウォークスルーへ遷移する
 *
 * ログイン済み時
 * MainActivityへ遷移する
 */
class DeepLinkEntryPointActivity : AppCompatActivity(), StartupCancelSetting {

    companion object {

        /**
         * Built from the application context with no extras or data, so handleIntent finds no url
         * and a notification id of -1.
         */
        fun createIntent(): Intent {
            return Intent(MGReBaseApplication.appContext, DeepLinkEntryPointActivity::class.java)
        }

        /**
         * Delay in milliseconds between showing the splash and routing, used only on the first
         * splash of the process.
         */
        const val SPLASH_TIMEOUT: Long = 2000 // ms

    }

    /**
     * Bound to the main looper so the delayed routing runs on the UI thread; onDestroy clears it.
     */
    private val splashHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 店舗内検知マネージャ初期化
        InStoreDetectionManager().initialize()

        // 定期アップデートの実行
        SynchronizeHelper.get().updateIfExpired()

        registerFirebaseDynamicLinksHandler(intent)

        // The lookup started above answers asynchronously, so this path only shows progress and
        // lets the success or failure listener route.
        if (isFirebaseDynamicLinksIntent(intent)) {
            val binding = ActivitySimpleProgressBinding.inflate(layoutInflater)
            setContentView(binding.root)
            return
        }
        // The flag lives on the application object, so a second launch in the same process skips
        // the splash and routes immediately.
        if(MyApplication.instance.isSplashDone){
            handleIntent(intent)
            return
        }

        // The flag is set before the delay is posted, so a relaunch during the splash routes at
        // once instead of showing a second splash.
        MyApplication.instance.cancelStartup()
        MyApplication.instance.isSplashDone = true
        val binding = DataBindingUtil.setContentView<ActivitySplashBinding>(this, R.layout.activity_splash)
        setContentView(binding.root)
        binding.rootLayout.visibility = View.VISIBLE

        splashHandler.postDelayed({ this.handleIntent(this.intent) }, SPLASH_TIMEOUT)
    }

    override fun onDestroy() {
        // A splash that is left before its delay ends routes nowhere.
        splashHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent to a running instance is routed at once, with no splash and no dynamic-link
        // check.
        intent?.let { handleIntent(it) }
    }

    private fun handleIntent(intent: Intent) {
        // The "uri" extra wins over "KeyNotificationUrlscheme"; both missing leaves url null and
        // no url extra is forwarded.
        val url: String? = run {
            intent.getStringExtra("uri") ?: intent.getStringExtra("KeyNotificationUrlscheme")
        }
        val receivedNotificationId: Int = run {
            // A string "notification_id" is tried first; a missing or non-numeric value such as
            // "abc" falls back to the int extra, and then to -1.
            intent.getStringExtra("notification_id")?.toIntOrNull() ?: intent.getIntExtra("KeyNotificationId", -1)
        }

        when {
            !AccountManager.isAuthorized() -> handleDeeplinkForUnauthorized(intent)
            else -> {
                val nextIntent = MGReBaseApplication.getInstance().activityLocator.mainActivityIntent
                with (nextIntent) {
                    // CLEAR_TOP removes any activities above an existing main screen, so the
                    // forwarded link opens on a fresh main stack.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    putExtra("KeyNotificationTimestamp", System.currentTimeMillis())
                    url?.let { putExtra("KeyNotificationUrlscheme", it) }
                    putExtra("KeyNotificationId", receivedNotificationId)

                    // The original data is copied so the main screen can read the link through its
                    // own intent data.
                    data = intent.data
                }
                MGReBaseApplication.getInstance().cancelNextStartup()

                // Only when this launch did not come from inside the app is the flag removed from
                // the forwarded intent.
                if (!UrlSchemeUtil.isCalledByMGReInside(this)) {
                    UrlSchemeUtil.dropMGReSecureFlag(nextIntent)
                }
                // Passing lifecycleScope ties the wait for synchronization to this activity's
                // lifecycle; start and finish run only once the helper calls back.
                SynchronizeHelper.get()
                    .startWhenReady(lifecycleScope) {
                    startActivity(nextIntent)
                    finish()
                }
            }
        }
    }

    private fun handleDeeplinkForUnauthorized(intent: Intent) {
        val urlScheme: String? = intent.dataString?.substringBefore("?")
        when {
            // Cases are checked in order and the first match wins; a module counts only if
            // UriPageMoveManager has a listener for it.
            hasLoginDeeplinkModule() && (LoginDeeplinkModule.get().targetUrlScheme == urlScheme) -> {
                // ログイン未確認状態でログインディープリンク対応
                startActivity(LoginDeeplinkModule.get().targetIntent)
                // The slide animation is applied only when an activity sits below this one in the
                // task.
                if(!isTaskRoot) {
                    overridePendingTransition(R.anim.enter_from_right, R.anim.enter_from_right)
                }
            }
            hasTargetModule(AccountMailAddressValidationModule::class.java)
                    && (AccountMailAddressValidationModule.get().targetUrlScheme == urlScheme) -> {
                // ログイン未確認状態で会員登録メール認証ディープリンク対応
                AccountMailAddressValidationModule.handleTargetUri(this, Uri.parse(intent.dataString))
                if(!isTaskRoot) {
                    overridePendingTransition(R.anim.enter_from_right, R.anim.enter_from_right)
                }
                finish()
            }
            // Matches on authority only.
            Uri.parse(intent.dataString.orEmpty()).let { aUri: Uri ->
                hasRegistrationCompleteModule() && (Uri.parse(RegistrationCompleteModule.get().targetUrlScheme).authority == aUri.authority)
            } -> {
                // ログイン未確認状態で会員登録完了ディープリンク対応
                // Null when the link has no userid parameter.
                val userId = Uri.parse(intent.dataString).getQueryParameter("userid")
                // userId may be null here and is passed through unchanged to build the completion
                // screen's intent.
                startActivity(RegistrationCompleteModule.get().getTargetIntent(userId))
                if(!isTaskRoot) {
                    overridePendingTransition(R.anim.enter_from_right, R.anim.enter_from_right)
                }
            }
            else -> {
                // Any link with no matching module, or no data at all, goes to the walkthrough.
                startActivity(MGReBaseApplication.getInstance().activityLocator.walkThroughIntent)
                finish()
            }
        }
    }

    /**
     * ログインディープリンクの対応可否を返す.
     *
     * UriPageMoveManagerにモジュール定義があるかどうかで判断する. key: LoginDeeplinkModule
     * @return true - 対応する場合
     */
    private fun hasLoginDeeplinkModule() : Boolean {
        return UriPageMoveManager.containsUriModelListener(LoginDeeplinkModule::class.java)
    }

    /**
     * 会員登録完了ページの対応可否を返す.
     *
     * UriPageMoveManagerにモジュール定義があるかどうかで判断する. key: RegistrationCompleteModule
     * @return true - 表示する場合
     */
    private fun hasRegistrationCompleteModule() : Boolean {
        return UriPageMoveManager.containsUriModelListener(RegistrationCompleteModule::class.java)
    }

    private fun hasTargetModule(targetClass: Class<*>): Boolean {
        return UriPageMoveManager.containsUriModelListener(targetClass)
    }

    private fun registerFirebaseDynamicLinksHandler(intent: Intent) {
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(intent)
                .addOnSuccessListener(this) { pendingDynamicLinkData: PendingDynamicLinkData? ->
                    pendingDynamicLinkData?.link?.let { link ->
                        MyApplication.getCustomizedGAManager().sendFdlEvent(link)

                        // An Amazon Pay link is fully handled by that listener, so this activity
                        // closes without routing.
                        if (MGReAmazonPayWebViewListener.handleAmazonPayDeepLink(link)) {
                            finish()
                            return@addOnSuccessListener
                        }
                        // replace scheme of link by mgre app's scheme
                        val scheme: String = UrlSchemeUtil.getScheme()
                        val pendingUri: Uri = link
                                .buildUpon()
                                .scheme(scheme)
                                .authority("")
                                .build()
                                .toString()
                                .replaceFirst(scheme + ":///", scheme + "://", false)
                                .toUri()
                        // A fresh intent is routed instead of the incoming https one, so the
                        // rewritten link reaches handleIntent both as the "uri" extra and as data.
                        val contextIntent = Intent()
                        contextIntent.putExtra("uri", pendingUri.toString())

                        // add data to enable getDataString
                        contextIntent.data = pendingUri
                        handleIntent(contextIntent)
                    } ?: routeUnresolvedDynamicLink(intent)
                }
                .addOnFailureListener(this) { routeUnresolvedDynamicLink(intent) }
    }

    // A dynamic link that resolves to no link, or whose lookup fails, starts the app as a plain launch.
    private fun routeUnresolvedDynamicLink(intent: Intent) {
        // Only a dynamic-link launch is routed here; any other launch is already routed by
        // onCreate, so routing again would start the next screen twice.
        if (isFirebaseDynamicLinksIntent(intent)) {
            // An empty intent carries no uri, notification id or data, so routing treats it as a
            // plain launch.
            handleIntent(Intent())
        }
    }

    private fun isFirebaseDynamicLinksIntent(intent: Intent): Boolean {
        intent.data?.let { uri: Uri ->
            val scheme: String? = uri.scheme?.lowercase(Locale.getDefault())
            val domain: String? = uri.authority
            // Only the scheme is lowercased; the authority must equal the configured domain string
            // exactly.
            return scheme == "https" && domain == ResourceUtils.getString(R.string.firebase_dynamics_links_domain)
        }
        return false
    }

}
