/*
 * Store tab singleton. It installs the shared toolbar menu and routes the barcode item to scanning
 * in the current MainActivity. Cart icon taps open a fixed page in the web view activity, while
 * other menu items fall through to StoreModule.
 */
package jp.tallevel.app.bottomtabs

import android.content.Context
import android.net.Uri
import android.view.MenuItem

import jp.tallevel.app.MyApplication
import jp.tallevel.app.R
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.store.StoreModule
import jp.tallevel.webview.ui.MGReWebViewActivity

object CustomStoreModule : StoreModule() {
    fun get() = this

    override val toolbarMenuId: Int = R.menu.toolbar_menu

    override fun onOptionsItemSelected(item: MenuItem, context: Context?): Boolean {
        // When the current activity is not a MainActivity, the safe cast yields null and the elvis
        // returns the base handler's answer rather than true.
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
        // A null context means no launch, but the tap is still reported as handled.
        context?.startActivity(MGReWebViewActivity.createIntent(webViewUri))
        return true
    }
}
