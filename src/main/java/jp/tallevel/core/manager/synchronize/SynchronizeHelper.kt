/*
 * Runs the member synchronization at most once per PERIOD_MILLIS and lets callers hold work until
 * a run ends. A MutableStateFlow of Boolean marks a run in progress. updateIfExpired sets it, its
 * callback clears it, notRequired clears it when the user is not eligible, and startWhenReady
 * suspends on it. The last success time is kept in preferences, so a failed run is retried on the
 * next call.
 */
package jp.tallevel.core.manager.synchronize

import jp.tallevel.app.manager.SynchronizeApiManager
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.error.MGReError
import jp.tallevel.core.toolkit.sp.PrefsKeyCore
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * 会員情報の定期同期. 前回の同期から PERIOD_MILLIS 過ぎていたら同期し,
 * 同期が終わるまで startWhenReady の処理を待たせる
 */
class SynchronizeHelper private constructor(
    private val application: MGReBaseApplication,
    private val manager: SynchronizeApiManager
) {

    companion object {
        /**
         * 同期の間隔
         */
        val PERIOD_MILLIS = TimeUnit.HOURS.toMillis(1)

        private var helper: SynchronizeHelper? = null

        /**
         * アプリケーション (プロセス) ごとに1つ
         */
        @Synchronized
        fun get(): SynchronizeHelper {
            val application = MGReBaseApplication.getInstance()
            // A helper made for an earlier application instance is replaced rather than reused.
            return helper?.takeIf { it.application === application }
                ?: SynchronizeHelper(application, SynchronizeApiManager).also { helper = it }
        }
    }

    private val synchronizing = MutableStateFlow(false)

    /**
     * 前回の同期から PERIOD_MILLIS 以上たっていれば同期する
     */
    fun updateIfExpired() {
        // Skips while a run is in progress, whether started here or already loading in the
        // manager.
        if (synchronizing.value || manager.loading) {
            return
        }
        val prefs = SharedPreferencesManager.getInstance()
        val last = prefs.getLong(PrefsKeyCore.MGRE_PREFS_LAST_SYNCHRONIZED, 0L)
        // Example: a success 30 minutes ago gives 1,800,000 < 3,600,000 ms, so no run; a missing
        // key reads 0, so the first call runs.
        if (System.currentTimeMillis() - last < PERIOD_MILLIS) {
            return
        }
        synchronizing.value = true
        manager.synchronize(object : SynchronizeApiManager.Callback {
            override fun onSuccess() {
                // The time is saved before the flag clears, so work released by startWhenReady
                // sees it.
                prefs.putLong(PrefsKeyCore.MGRE_PREFS_LAST_SYNCHRONIZED, System.currentTimeMillis())
                synchronizing.value = false
            }

            override fun onFail(error: MGReError) {
                synchronizing.value = false
            }
        })
    }

    /**
     * 同期が要らない (同期できるユーザーでない)
     */
    fun notRequired() {
        synchronizing.value = false
    }

    /**
     * 同期中でなくなったら block を scope で実行する
     */
    fun startWhenReady(scope: CoroutineScope, block: () -> Unit) {
        scope.launch {
            // Suspends until the value is false; if it already is, block runs at once. Cancelling
            // scope first drops block.
            synchronizing.first { !it }
            block()
        }
    }
}
