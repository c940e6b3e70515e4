/*
 * Checks SynchronizeHelper's period-based synchronization and its startWhenReady gate.
 * updateIfExpired sends a synchronization only when the last-synchronized time stored in the
 * preferences is PERIOD_MILLIS old or older. startWhenReady runs its block at once when nothing is
 * running, or after the running synchronization ends, whether it succeeds or fails. The tests
 * drive the shared helper from SynchronizeHelper.get(), both through the launcher activity and
 * directly. They read the stored time and SynchronizeApiManager.loading to tell whether a call
 * went out.
 */
package jp.tallevel.core.manager.synchronize

import android.content.Intent
import jp.tallevel.api.repository.ApiServiceFactory
import jp.tallevel.app.MyApplication
import jp.tallevel.app.account.saveAccount
import jp.tallevel.app.api.repository.ProvisionApi
import jp.tallevel.app.manager.SynchronizeApiManager
import jp.tallevel.app.service.DeepLinkEntryPointActivity
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.core.manager.AccountManager
import jp.tallevel.core.toolkit.sp.PrefsKeyCore
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.datamodel.Account
import jp.tallevel.datamodel.AppConfigurations
import jp.tallevel.datamodel.Authorization
import jp.tallevel.testing.AppTestSupport
import jp.tallevel.testing.StubServerRule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The periodic synchronization, and the launcher waiting for it before main. */
@RunWith(RobolectricTestRunner::class)
class SynchronizeHelperTest {

    @get:Rule val stub = StubServerRule()
    private val prefs get() = SharedPreferencesManager.getInstance()
    /**
     * Unconfined runs a block on the calling thread, so a block that runs at once is already
     * counted when startWhenReady returns.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    /**
     * 0L is the default when nothing is stored, and the tests read it as "never synchronized".
     */
    private fun lastSynchronized() = prefs.getLong(PrefsKeyCore.MGRE_PREFS_LAST_SYNCHRONIZED, 0L)

    @Test
    fun relaunchStartsMainOnlyAfterSynchronization() {
        AppTestSupport.logIn()
        val app = RuntimeEnvironment.getApplication()
        // a later launch in the same process routes without the splash
        MyApplication.instance.isSplashDone = true
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // setup takes the launcher activity through create, start and resume, which starts the
        // routing.
        Robolectric.buildActivity(DeepLinkEntryPointActivity::class.java, launcher).setup()

        var next: Intent? = null
        var synchronizedFirst = false
        // Both values are read in the same pass, so synchronizedFirst records whether the time was
        // already stored when MainActivity was first seen started.
        AppTestSupport.waitFor {
            next = shadowOf(app).nextStartedActivity
            synchronizedFirst = lastSynchronized() != 0L
            next != null
        }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        assertTrue(synchronizedFirst)
    }

    @Test
    fun blockWaitsForRunningSynchronizationAndNoneRunsWithinThePeriod() {
        AppTestSupport.logIn()
        val helper = SynchronizeHelper.get()
        var runs = 0
        helper.updateIfExpired()
        helper.startWhenReady(scope) { runs++ }
        // Still 0: updateIfExpired started a synchronization, so the block waits for it.
        assertEquals(0, runs)
        AppTestSupport.waitFor { runs == 1 }
        val last = lastSynchronized()
        assertTrue(last > 0)

        // within the period: nothing is sent and the block runs at once
        prefs.putLong(PrefsKeyCore.MGRE_PREFS_LAST_SYNCHRONIZED, System.currentTimeMillis() - SynchronizeHelper.PERIOD_MILLIS + 60_000)
        // The stamp written above is one minute inside the period (now − PERIOD_MILLIS + 60 000
        // ms), so nothing is sent and loading stays false.
        helper.updateIfExpired()
        assertFalse(SynchronizeApiManager.loading)
        helper.startWhenReady(scope) { runs++ }
        // Goes from 1 to 2 at once, because no synchronization is running.
        assertEquals(2, runs)

        // the period has passed: synchronizes again
        prefs.putLong(PrefsKeyCore.MGRE_PREFS_LAST_SYNCHRONIZED, System.currentTimeMillis() - SynchronizeHelper.PERIOD_MILLIS)
        // A stamp exactly PERIOD_MILLIS old counts as expired, so a new call goes out.
        helper.updateIfExpired()
        helper.startWhenReady(scope) { runs++ }
        // Still 2: the block waits for the synchronization that was just sent.
        assertEquals(2, runs)
        AppTestSupport.waitFor { runs == 3 }
        assertTrue(lastSynchronized() >= last)
    }

    @Test
    fun blockRunsWhenSynchronizationIsNotRequiredOrFails() {
        // No logIn here: the only account stored is the provisional one saved below.
        val helper = SynchronizeHelper.get()
        var runs = 0
        // a provisional account may not synchronize: the manager tells the helper at once
        val provision = ApiServiceFactory.createServiceFor(ProvisionApi::class.java).provision().blockingGet().content!!
        assertTrue(AccountManager.getInstance().saveAccount(provision))
        helper.updateIfExpired()
        assertFalse(SynchronizeApiManager.loading)
        helper.startWhenReady(scope) { runs++ }
        // 1 at once: for a provisional account nothing is sent, so the block is not held back.
        assertEquals(1, runs)

        // a regular account the server refuses (withdrawn): the block runs after the failure
        val withdrawn = Account("1003", "U10030003", Account.Status.REGULAR, null, null, null)
        // Stores a regular account "1003" with a seed token that the stub server refuses.
        assertTrue(AccountManager.getInstance().saveAccount(Authorization("seed-token-withdrawn"), withdrawn, AppConfigurations(false)))
        helper.updateIfExpired()
        helper.startWhenReady(scope) { runs++ }
        // Still 1: the block waits for the refused synchronization to end.
        assertEquals(1, runs)
        AppTestSupport.waitFor { runs == 2 }
        // The failed synchronization stores no time, so the default 0 remains.
        assertEquals(0L, lastSynchronized())
    }
}
