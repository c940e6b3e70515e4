/*
 * Posts coupon-use events through MGReEventTaskManager and watches the stub server for one use
 * report per coupon. Reports are sent only for a logged-in user with a completed use. A hand-made
 * task type records the order of its runs and the extras it receives. That shows how the manager
 * runs registered tasks in registration order, ignores a repeated registration, and keeps
 * persistent and failed tasks while dropping transient ones that succeeded. Requests are
 * asynchronous, so expectations wait on the server's recorded uses.
 */
package jp.tallevel.app.eventtask

import android.content.Context
import apiserver.StubApiServer
import apiserver.StubApiServer.CouponUse
import jp.tallevel.app.MyApplication
import jp.tallevel.app.eventtask.event.MGReEventCase
import jp.tallevel.app.eventtask.event.getUseCouponPostEvent
import jp.tallevel.app.eventtask.task.MGReEventTask
import jp.tallevel.app.eventtask.task.MGReTaskCouponUseExtra
import jp.tallevel.app.eventtask.task.MGReTaskCouponUseExtra.Coupon
import jp.tallevel.app.manager.EcCouponsApiManager
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import jp.tallevel.testing.AppTestSupport
import jp.tallevel.testing.StubServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The coupon-use event runs the task MyApplication registers, which reports each use to the server. */
@RunWith(RobolectricTestRunner::class)
class MGReEventTaskManagerTest {

    /**
     * The stub server records each coupon use it receives, and counts add up over a test.
     */
    @get:Rule val stub = StubServerRule()

    /**
     * Posts the coupon-use event with an extra holding the completed flag and one Coupon for each
     * id.
     */
    private fun postUse(completed: Boolean, vararg ids: Long) = MGReEventTaskManager.post(
        MGReEventCase.getUseCouponPostEvent(), MGReTaskCouponUseExtra(completed, ids.map { Coupon(it) })
    )

    @Test
    fun completedUseSendsOneRequestPerCouponEachTime() {
        // MyApplication is the one that registers the coupon-use task, so the test needs it as the
        // application.
        assertTrue(RuntimeEnvironment.getApplication() is MyApplication)
        AppTestSupport.logIn()
        // Reads the user code stored by logIn, which each report must carry.
        val code = SharedPreferencesManager.getInstance().userCode!!

        postUse(true, 11, 12)
        // Two ids produce two requests, and the test waits because they are sent asynchronously.
        AppTestSupport.waitFor { stub.server.couponUses().size == 2 }
        // The requests are compared as a set because the order in which they arrive is not
        // checked.
        assertEquals(setOf(CouponUse(11, code), CouponUse(12, code)), stub.server.couponUses().toSet())

        // the task is persistent: it stays registered and runs for the next use too
        postUse(true, 13)
        // The server's count is cumulative, so the third use means the task ran again for the
        // second post.
        AppTestSupport.waitFor { stub.server.couponUses().size == 3 }
        assertEquals(CouponUse(13, code), stub.server.couponUses().last())
    }

    @Test
    fun nothingIsSentWithoutUserCodeOrCompletedUse() {
        postUse(true, 21) // logged out: no user code
        AppTestSupport.logIn()
        postUse(false, 22)
        MGReEventTaskManager.post(MGReEventCase.getUseCouponPostEvent(), null)
        // a request would have set loading when it was subscribed
        assertFalse(EcCouponsApiManager.loading)

        postUse(true, 23)
        // The list holds only coupon 23, so none of the three earlier posts sent anything later
        // either.
        AppTestSupport.waitFor { stub.server.couponUses().isNotEmpty() }
        assertEquals(listOf(CouponUse(23, SharedPreferencesManager.getInstance().userCode!!)), stub.server.couponUses())
    }

    @Test
    fun tasksRunInOrderOnceEachAndOnlySucceededTransientOnesAreDropped() {
        val runs = mutableListOf<String>()
        val extras = mutableListOf<MGReEventTask.Extra?>()
        // Records its name and extra on each run and returns the fixed result it was given, which
        // tells the manager whether the run succeeded.
        class Task(val name: String, override val isPersistent: Boolean, val result: Boolean) : MGReEventTask {
            override fun execute(context: Context, extra: MGReEventTask.Extra?): Boolean {
                runs.add(name)
                extras.add(extra)
                return result
            }
        }
        val persistent = Task("persistent", true, true)
        // A case built from the same name matches on post, as the next lines show.
        val case = MGReEventCase("manager_test")
        // The same persistent object is registered twice, but it runs only once per post.
        listOf(persistent, Task("succeeded", false, true), Task("failed", false, false), persistent)
            .forEach { MGReEventTaskManager.register(case, it) }

        val extra = MGReTaskCouponUseExtra(true, emptyList())
        // First post: persistent, succeeded and failed run in registration order with the extra.
        // Afterwards the succeeded transient task is dropped, while failed and persistent remain.
        MGReEventTaskManager.post(MGReEventCase("manager_test"), extra)
        // Second post: only persistent and failed are left, and both run with a null extra.
        MGReEventTaskManager.post(case)
        // A different case runs none of these tasks.
        MGReEventTaskManager.post(MGReEventCase("other_case"), extra)

        assertEquals(listOf("persistent", "succeeded", "failed", "persistent", "failed"), runs)
        assertEquals(listOf(extra, extra, extra, null, null), extras)
    }
}
