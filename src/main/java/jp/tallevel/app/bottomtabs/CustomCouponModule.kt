/*
 * Coupon tab singleton that also implements MGReAppModule. It uses the shared toolbar menu, and a
 * barcode item selection asks the current MainActivity to start scanning. A cart tap opens a fixed
 * page in the web view activity. Any item this code does not claim goes to CouponModule's
 * handling.
 */
package jp.tallevel.app.bottomtabs

import android.content.Context
import android.net.Uri
import android.view.MenuItem

import jp.tallevel.app.MyApplication
import jp.tallevel.app.R
import jp.tallevel.app.ui.MainActivity
import jp.tallevel.core.MGReAppModule
import jp.tallevel.coupon.CouponModule
import jp.tallevel.webview.ui.MGReWebViewActivity

object CustomCouponModule : CouponModule(), MGReAppModule {
    fun get() = this

    override val toolbarMenuId: Int = R.menu.toolbar_menu

    override fun onOptionsItemSelected(item: MenuItem, context: Context?): Boolean {
        // Only the barcode id is intercepted; when the current activity is not a MainActivity the
        // safe cast gives null and the base class result is returned instead of true.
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
        // A null context skips the launch silently, but the method still reports the tap as
        // handled.
        context?.startActivity(MGReWebViewActivity.createIntent(webViewUri))
        return true
    }
}
