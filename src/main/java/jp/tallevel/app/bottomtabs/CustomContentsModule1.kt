/*
 * Customizes the contents tab as a singleton object. It supplies the shared toolbar menu and sends
 * the barcode toolbar item to the current activity's scan screen. A cart icon tap opens a fixed
 * web page in the web view activity, and every other menu item falls through to the base class.
 */
package jp.tallevel.app.bottomtabs

import android.content.Context
import android.net.Uri
import android.view.MenuItem

import jp.tallevel.app.MyApplication
import jp.tallevel.app.R
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.contents.ContentsModule1
import jp.tallevel.webview.ui.MGReWebViewActivity

object CustomContentsModule1 : ContentsModule1() {
    /**
     * Returns the object itself, so callers can reach the singleton through a method call.
     */
    fun get() = this

    override val toolbarMenuId: Int = R.menu.toolbar_menu

    override fun onOptionsItemSelected(item: MenuItem, context: Context?): Boolean {
        // The barcode branch returns true only when the current activity casts to MainActivity; if
        // the safe cast or the call yields null, the elvis hands the item to the base class.
        when (item.itemId) {
            // バーコード
            R.id.toolbar_item_barcode -> MyApplication.instance.currentActivity.let {
                (it as? MainActivity)?.invokeBarcodeScanActivity() ?: return super.onOptionsItemSelected(item, context)
                return true
            }
        }
        return super.onOptionsItemSelected(item, context)
    }

    override fun onTapCartIcon(context: Context?): Boolean {
        val webViewUri = Uri.parse("https://developer.android.com/")
        // With a null context no activity starts, yet true is still returned, so the tap always
        // counts as handled.
        context?.startActivity(MGReWebViewActivity.createIntent(webViewUri))
        return true
    }
}
