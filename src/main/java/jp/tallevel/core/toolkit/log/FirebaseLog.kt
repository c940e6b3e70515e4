/*
 * An MGReLogger output that turns warnings into Firebase Analytics events; debug lines fall to the
 * interface's empty default.
 */
package jp.tallevel.core.toolkit.log

import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import jp.tallevel.core.MGReBaseApplication

/**
 * 警告ログを Firebase (Analytics の app_warning イベント) に送る出力先
 */
class FirebaseLog : MGReLogger.Log {

    companion object {
        const val EVENT_NAME = "app_warning"
        const val PARAM_MESSAGE = "message"
        private const val MAX_PARAM_LENGTH = 100
    }

    override fun w(message: String) {
        send(message)
    }

    override fun w(t: Throwable) {
        send(t.toString())
    }

    private fun send(message: String) {
        val context = MGReBaseApplication.appContext
        // Does nothing until a FirebaseApp exists, so warnings before setup are dropped.
        if (FirebaseApp.getApps(context).isEmpty()) {
            return
        }
        FirebaseAnalytics.getInstance(context).logEvent(EVENT_NAME, Bundle().apply {
            // Cut to 100 characters; longer text loses its tail.
            putString(PARAM_MESSAGE, message.take(MAX_PARAM_LENGTH))
        })
    }
}
