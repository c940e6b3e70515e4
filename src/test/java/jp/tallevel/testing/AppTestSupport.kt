package jp.tallevel.testing

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.net.Uri
import android.os.Looper
import apiserver.StubApiServer
import jp.tallevel.api.di.kotlin.ApiModule
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.app.R
import jp.tallevel.app.account.saveAccount
import jp.tallevel.app.api.repository.LoginApi
import jp.tallevel.app.datamodel.util.LoginResultUtils
import jp.tallevel.app.manager.AppConfigurationsManager
import jp.tallevel.app.manager.DeviceRegisterManager
import jp.tallevel.app.manager.EcCouponsApiManager
import jp.tallevel.app.manager.EcTokensApiManager
import jp.tallevel.app.manager.ForceUpdateManager
import jp.tallevel.app.manager.PopupManager
import jp.tallevel.app.manager.SsoTokensApiManager
import jp.tallevel.app.manager.SynchronizeApiManager
import jp.tallevel.app.service.cart.CartManager
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.membership.ui.kotlin.MembershipFragment
import jp.tallevel.core.toolkit.sp.PrefsKey
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

/**
 * Test support: the stub API server on the port of the app's api_base_url setting, the main looper run
 * while the app's Rx calls reach the server, and a member logged in through the app's own login.
 */
object AppTestSupport {

    /** The API managers are objects that outlive a test's application: drops the calls an earlier test left in flight. */
    fun dropCallsInFlight() = apiManagers.forEach { it.loading = false }

    /**
     * Lets the calls still in flight answer within this test. An answer that reaches the main looper after the test
     * runs in the next test's start-up, before its application exists (a news popup there failed that test).
     */
    fun finishCallsInFlight() =
        waitFor { apiManagers.none { it.loading } && ApiModule.okHttpClient.dispatcher().runningCallsCount() == 0 }

    private val apiManagers get() = listOf(PopupManager, ForceUpdateManager, DeviceRegisterManager, AppConfigurationsManager,
        CartManager, EcTokensApiManager, SsoTokensApiManager, EcCouponsApiManager, SynchronizeApiManager)

    /** Starts the stub server on the app's API port, its seed data changed by [edit] when one is given. */
    fun startServer(edit: (JSONObject.() -> Unit)? = null): StubApiServer {
        val port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).port
        if (edit == null) return StubApiServer.start(port)
        val data = JSONObject(File(StubApiServer.DATA_FILE).readText()).apply(edit)
        val file = File.createTempFile("accounts", ".json").apply { deleteOnExit(); writeText(data.toString()) }
        return StubApiServer.start(port, file.toPath())
    }

    /** Runs the main looper (delayed posts included) until [done] holds. */
    fun waitFor(timeoutMillis: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Makes the app's settings (read through the application's resources) answer these values in this test. */
    fun overrideSettings(strings: Map<Int, String> = emptyMap(), bools: Map<Int, Boolean> = emptyMap()) {
        val base = RuntimeEnvironment.getApplication().baseContext
        val res = base.resources
        @Suppress("DEPRECATION")
        val settings = object : Resources(res.assets, res.displayMetrics, res.configuration) {
            override fun getString(id: Int): String = strings[id] ?: super.getString(id)
            override fun getBoolean(id: Int): Boolean = bools[id] ?: super.getBoolean(id)
        }
        ReflectionHelpers.setField(base, "mResources", settings)
    }

    /** Makes the app's preferences lose every write of [key] (a storage that fails to save it). */
    fun loseWrites(key: PrefsKey): Any {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("mgre_preferences", Context.MODE_PRIVATE)
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { p, k ->
            if (k == key.getName() && p.contains(k)) p.edit().remove(k).apply()
        }
        prefs.registerOnSharedPreferenceChangeListener(listener)
        return listener // held weakly by the preferences: keep it while the test runs
    }

    /** Logs in with the seed account of the stub server, as the start page does. */
    fun logIn(id: String = "taro@example.com", password: String = "taro1234") {
        val params = LoginApi.LoginParameters(id, password)
        val login = ApiServiceFactory.createServiceFor(LoginApi::class.java).login(params).blockingGet().content!!
        assertTrue(AccountManager.getInstance().saveAccount(login, LoginResultUtils.toLoginResult(login, params)))
    }

    /** Starts MainActivity and taps its membership tab; the tab's fragment is the second value. */
    fun openMembershipTab(): Pair<ActivityController<MainActivity>, MembershipFragment> {
        val controller = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent()).setup()
        controller.get().findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation)
            .selectedItemId = R.id.menu_membership
        var fragment: MembershipFragment? = null
        waitFor {
            fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<MembershipFragment>().firstOrNull()
            fragment?.isVisible == true
        }
        return controller to fragment!!
    }
}

/** The stub API server for each test of a class: `@get:Rule val stub = StubServerRule()`. */
class StubServerRule : ExternalResource() {
    lateinit var server: StubApiServer
        private set

    override fun before() {
        AppTestSupport.dropCallsInFlight()
        server = AppTestSupport.startServer()
    }

    override fun after() {
        try {
            AppTestSupport.finishCallsInFlight()
        } finally {
            server.stop()
        }
    }

    /** Restarts the server, its seed data changed by [edit]. */
    fun restart(edit: JSONObject.() -> Unit) {
        server.stop()
        server = AppTestSupport.startServer(edit)
    }
}
