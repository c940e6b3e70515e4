/*
 * Covers SynchronizeApiManager's guards and callbacks. No request is sent for a logged-out user or
 * for an unsupported authentication_type setting. A second call made while one is loading is
 * skipped, and a call made after the first finishes is sent again. Each listener appends its name
 * and outcome to a shared list, so the order of callbacks can be checked.
 */
package jp.tallevel.app.manager

import jp.tallevel.app.R
import jp.tallevel.core.error.MGReError
import jp.tallevel.testing.AppTestSupport
import jp.tallevel.testing.StubServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** SynchronizeApiManager's own rules (its start, the launcher, is in SynchronizeHelperTest). */
@RunWith(RobolectricTestRunner::class)
class SynchronizeApiManagerTest {

    @get:Rule val stub = StubServerRule()
    /**
     * Collects callback outcomes in the order they are reported.
     */
    private val results = mutableListOf<String>()

    /**
     * Reports success as "name ok" and failure as "name failed".
     */
    private fun listener(name: String) = object : SynchronizeApiManager.Callback {
        override fun onSuccess() {
            results.add("$name ok")
        }

        override fun onFail(error: MGReError) {
            results.add("$name failed")
        }
    }

    @Test
    fun skipsWhileLoadingAndReportsEachFinishedCall() {
        // logged out: not a regular account, nothing is sent and the listener is not called
        SynchronizeApiManager.synchronize(listener("guest"))
        // loading never became true, which shows nothing was sent.
        assertFalse(SynchronizeApiManager.loading)

        AppTestSupport.logIn()
        SynchronizeApiManager.synchronize(listener("first"))
        // loading is set synchronously as soon as the request starts.
        assertTrue(SynchronizeApiManager.loading)
        // Its listener is never called, because the call made while loading is dropped.
        SynchronizeApiManager.synchronize(listener("skipped"))
        AppTestSupport.waitFor { results.isNotEmpty() }
        // By the time the first listener has reported, loading is clear again.
        assertFalse(SynchronizeApiManager.loading)

        // once the call has ended the next one is sent
        SynchronizeApiManager.synchronize(listener("again"))
        AppTestSupport.waitFor { results.size >= 2 }
        // Exactly two results: the skipped call left no entry.
        assertEquals(listOf("first ok", "again ok"), results)
    }

    @Test
    fun regularAccountSynchronizesOnlyWithGuestOrProvisionalRegularType() {
        AppTestSupport.logIn()
        // auto_code is not a type that synchronizes, so nothing starts.
        AppTestSupport.overrideSettings(strings = mapOf(R.string.authentication_type to "auto_code"))
        SynchronizeApiManager.synchronize(listener("auto code"))
        assertFalse(SynchronizeApiManager.loading)

        // guest_regular synchronizes.
        AppTestSupport.overrideSettings(strings = mapOf(R.string.authentication_type to "guest_regular"))
        SynchronizeApiManager.synchronize(listener("guest regular"))
        AppTestSupport.waitFor { results.isNotEmpty() }
        assertEquals(listOf("guest regular ok"), results)
    }
}
