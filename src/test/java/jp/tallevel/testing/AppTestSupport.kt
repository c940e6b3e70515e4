package jp.tallevel.testing

import android.net.Uri
import android.os.Looper
import apiserver.StubApiServer
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.app.R
import jp.tallevel.app.account.saveAccount
import jp.tallevel.app.api.repository.LoginApi
import jp.tallevel.app.datamodel.util.LoginResultUtils
import jp.tallevel.core.manager.AccountManager
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Test support: the stub API server on the port of the app's api_base_url setting, the main looper run
 * while the app's Rx calls reach the server, and a member logged in through the app's own login.
 */
object AppTestSupport {

    fun startServer(): StubApiServer =
        StubApiServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).port)

    /** Runs the main looper (delayed posts included) until [done] holds. */
    fun waitFor(timeoutMillis: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Logs in with the seed account of the stub server, as the start page does. */
    fun logIn(id: String = "taro@example.com", password: String = "taro1234") {
        val params = LoginApi.LoginParameters(id, password)
        val login = ApiServiceFactory.createServiceFor(LoginApi::class.java).login(params).blockingGet().content!!
        assertTrue(AccountManager.getInstance().saveAccount(login, LoginResultUtils.toLoginResult(login, params)))
    }
}
