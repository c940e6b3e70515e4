/*
 * Tests of what AccountManager's saveAccount overloads write to preferences and send to analytics,
 * and of what removeAccountForTenant clears. Accounts come from real calls to the stub server
 * through API services, while saveLogin logs in and checks saveAccount's boolean. accountEvents
 * returns only the account-category analytics actions sent since its last call, so each assertion
 * sees just the events of the step before it. Lost preference writes, set up through
 * AppTestSupport, show that a failed write makes the save return false and stop before later
 * writes and events.
 */
package jp.tallevel.app.account

import jp.co.lanches.engagementanalytics.EngagementAnalytics
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.app.api.repository.AuthenticateApi
import jp.tallevel.app.api.repository.JoinApi
import jp.tallevel.app.api.repository.LoginApi
import jp.tallevel.app.api.repository.ProvisionApi
import jp.tallevel.app.datamodel.Login
import jp.tallevel.app.datamodel.LoginInfo
import jp.tallevel.app.datamodel.util.LoginResultUtils
import jp.tallevel.app.sp.PrefsKeyTenant
import jp.tallevel.app.sp.getEcPasswordSuccess
import jp.tallevel.app.sp.getEcTokenUpdateTime
import jp.tallevel.app.sp.getLoginInfo
import jp.tallevel.app.sp.getOriginalResponse
import jp.tallevel.app.sp.setEcPasswordSuccess
import jp.tallevel.app.sp.setEcTokenUpdateTime
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.manager.ga.AdvancedGAManager.Companion.EVENT_ACTION_LOGIN
import jp.tallevel.core.manager.ga.AdvancedGAManager.Companion.EVENT_ACTION_NEW_USER
import jp.tallevel.core.manager.ga.AdvancedGAManager.Companion.EVENT_ACTION_PROMOTED
import jp.tallevel.core.manager.ga.AdvancedGAManager.Companion.EVENT_CATEGORY_ACCOUNT
import jp.tallevel.core.toolkit.sp.PrefsKeyCore
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.testing.AppTestSupport
import jp.tallevel.testing.StubServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What AccountManagerExt's saveAccount variants store and send, and what removeAccountForTenant clears. */
@RunWith(RobolectricTestRunner::class)
class AccountManagerExtTest {

    /**
     * Runs the stub API server that the login, provision, join and authenticate calls reach.
     */
    @get:Rule val stub = StubServerRule()
    private val manager get() = AccountManager.getInstance()
    private val prefs get() = SharedPreferencesManager.getInstance()
    /**
     * Holds the value that loseWrites returns; the last test also puts a second one beside it in a
     * list.
     */
    private var lostWrites: Any? = null

    private fun <T> api(service: Class<T>) = ApiServiceFactory.createServiceFor(service)

    /**
     * Logs in through the API, then saves the result together with a LoginResult built from the
     * same parameters, and asserts that saveAccount returns the expected value.
     */
    private fun saveLogin(id: String, password: String, saved: Boolean = true): Login {
        val params = LoginApi.LoginParameters(id, password)
        val login = api(LoginApi::class.java).login(params).blockingGet().content!!
        assertEquals(saved, manager.saveAccount(login, LoginResultUtils.toLoginResult(login, params)))
        return login
    }

    /** The account events sent since the last call. */
    private var seen = 0
    private fun accountEvents(): List<String> {
        val events = EngagementAnalytics.instance!!.events.filter { it.category == EVENT_CATEGORY_ACCOUNT }
        // Skips the first seen events and then records the total. For example, with seen at 1 and
        // three events, it returns the last two and sets seen to 3.
        return events.drop(seen).map { it.action }.also { seen = events.size }
    }

    @Test
    fun loginSaveStoresItAndRemoveForTenantClearsIt() {
        // Starts false, so the save must turn it true.
        prefs.setEcPasswordSuccess(false)
        val login = saveLogin("taro@example.com", "taro1234")
        assertEquals(LoginInfo("taro@example.com", "taro1234"), prefs.getLoginInfo())
        assertEquals(login.originalResponse, prefs.getOriginalResponse())
        // Stored SSO settings equal the login's SSO entries converted with toMGReSso.
        assertEquals(login.sso.map { it.toMGReSso() }, prefs.ssoSettings)
        assertTrue(AccountManager.isLoggedIn() && prefs.getEcPasswordSuccess())
        assertEquals(listOf(EVENT_ACTION_LOGIN), accountEvents())

        // Set non-zero so removeAccountForTenant can be seen resetting it to 0.
        prefs.setEcTokenUpdateTime(123L)
        manager.removeAccountForTenant()
        assertNull(prefs.getLoginInfo())
        assertNull(prefs.getOriginalResponse())
        assertEquals(0L, prefs.getEcTokenUpdateTime())
    }

    @Test
    fun eachVariantSendsItsEventsAndPromotedOnlyOnBecomingRegular() {
        // A provisioned guest is new: only NEW_USER.
        assertTrue(manager.saveAccount(api(ProvisionApi::class.java).provision().blockingGet().content!!))
        assertEquals(listOf(EVENT_ACTION_NEW_USER), accountEvents())
        saveLogin("taro@example.com", "taro1234")
        // Logging in after being a guest sends LOGIN and then PROMOTED.
        assertEquals(listOf(EVENT_ACTION_LOGIN, EVENT_ACTION_PROMOTED), accountEvents())
        saveLogin("hanako@example.com", "hanako5678")
        // Logging in as a member who is already regular sends only LOGIN.
        assertEquals(listOf(EVENT_ACTION_LOGIN), accountEvents())
        prefs.removeUserInfo()
        // With the user info removed there is no guest to promote, so only LOGIN follows.
        saveLogin("taro@example.com", "taro1234")
        assertEquals(listOf(EVENT_ACTION_LOGIN), accountEvents())

        assertTrue(manager.saveAccount(api(JoinApi::class.java).join().blockingGet().content!!))
        assertEquals(listOf(EVENT_ACTION_NEW_USER), accountEvents())
        // authenticated with the guest's token: the same member, no longer new
        val authenticate = api(AuthenticateApi::class.java).authenticate().blockingGet().content!!
        assertTrue(manager.saveAccount(authenticate))
        assertEquals(authenticate.originalResponse, prefs.getOriginalResponse())
        assertEquals(authenticate.sso!!.map { it.toMGReSso() }, prefs.ssoSettings)
        // Saving the authenticate result sends no account event at all.
        assertEquals(emptyList<String>(), accountEvents())
    }

    @Test
    fun aLostWriteFailsTheSaveAndStopsThere() {
        // Writes of the login-info key are lost, so saving the login must return false.
        lostWrites = AppTestSupport.loseWrites(PrefsKeyTenant.MGRE_TENANT_PREFS_LOGIN_INFO)
        saveLogin("taro@example.com", "taro1234", saved = false)
        // The original response is not stored, so the save stopped at the failed write.
        assertNull(prefs.getOriginalResponse())
        lostWrites = listOf(lostWrites, AppTestSupport.loseWrites(PrefsKeyCore.MGRE_PREFS_ACCOUNT))
        // With account writes lost as well, the provision save also fails.
        assertFalse(manager.saveAccount(api(ProvisionApi::class.java).provision().blockingGet().content!!))
        assertNull(prefs.getOriginalResponse())
        assertFalse(AccountManager.isLoggedIn())
        // No account events are sent by either failed save.
        assertEquals(emptyList<String>(), accountEvents())
    }
}
