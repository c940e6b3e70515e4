/*
 * Opens a URI in a Custom Tab, adding FLAG_ACTIVITY_NEW_TASK when the context is not an Activity,
 * as starting an activity from such a context requires.
 */
package jp.tallevel.core.toolkit.customtabsclient

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

/**
 * uri をカスタムタブで開く. 開けるアプリが無ければ ActivityNotFoundException
 */
fun CustomTabsIntent.launchUri(context: Context, uri: Uri) {
    if (context !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    launchUrl(context, uri)
}
