/*
 * Binds to the Custom Tabs service of a supporting browser and keeps the session it returns.
 * session is null until the service connects and again after it disconnects.
 */
package jp.tallevel.core.toolkit.customtabsclient

import android.content.ComponentName
import android.content.Context
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession

/**
 * カスタムタブのセッション. ブラウザのサービスにつなぎ, 起動を速くする
 */
object ChromeCustomTabsHelperKt {

    var session: CustomTabsSession? = null
        private set

    private val connection = object : CustomTabsServiceConnection() {
        override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
            // warmup with flags 0 preloads the browser; the session has no callback.
            client.warmup(0L)
            session = client.newSession(null)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            session = null
        }
    }

    fun init(context: Context) {
        // With no supporting browser nothing is bound and session stays null.
        val packageName = CustomTabsClient.getPackageName(context, null) ?: return
        CustomTabsClient.bindCustomTabsService(context, packageName, connection)
    }
}
