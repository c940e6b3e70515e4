/*
 * Builds Custom Tabs intents pinned to the browser package found by init, reusing the session from
 * ChromeCustomTabsHelperKt when one is connected. Before init, or with no supporting browser,
 * packageName is null and no package is set, so the system chooses.
 */
package jp.tallevel.core.toolkit.customtabsclient

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent

/**
 * カスタムタブの Intent を作る
 */
object ChromeCustomTabsHelper {

    /**
     * カスタムタブを提供するブラウザのパッケージ (無ければ null)
     */
    var packageName: String? = null
        private set

    fun init(context: Context) {
        packageName = CustomTabsClient.getPackageName(context, null)
    }

    /**
     * activity から開くカスタムタブ (開いたアプリを参照元としてブラウザに渡す)
     */
    fun createCustomTabsIntentAffinity(activity: Activity): CustomTabsIntent = build().apply {
        // The referrer is passed as an android-app URI naming this package.
        intent.putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://" + activity.packageName))
    }

    /**
     * 新しいタスクで開くカスタムタブ (Activity 以外から開く)
     */
    fun createCustomTabsIntent(context: Context): CustomTabsIntent = build().apply {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    private fun build(): CustomTabsIntent {
        // Without a connected session a plain builder is used.
        val builder = ChromeCustomTabsHelperKt.session?.let { CustomTabsIntent.Builder(it) } ?: CustomTabsIntent.Builder()
        return builder.setShowTitle(true).build().apply {
            packageName?.let { intent.setPackage(it) }
        }
    }
}
