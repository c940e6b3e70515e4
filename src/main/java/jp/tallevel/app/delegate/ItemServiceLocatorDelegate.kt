/*
 * Handles a scanned barcode by building a search URI from the configured search URL and opening it
 * in the in-app web view. The page opens either directly or after a non-cancelable confirmation
 * dialog. The dialog's positive button and the direct path both end in showBarcodeSearchPage. That
 * method substitutes the user code and starts the web view in a new task. A separate mapping pads
 * 12-digit codes with a leading zero.
 */
package jp.tallevel.app.delegate

import android.content.Context
import android.net.Uri
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import jp.tallevel.app.R
import jp.tallevel.core.toolkit.net.replaceWithUserCode
import jp.tallevel.core.ui.util.MGReViewUtils
import jp.tallevel.datamodel.extensions.isMGReAppScheme
import jp.tallevel.servicelocator.ItemServiceLocator
import jp.tallevel.webview.MGReWebViewNavigationType
import jp.tallevel.webview.ui.MGReWebViewActivity

object ItemServiceLocatorDelegate : ItemServiceLocator {

    /**
     * 読み取ったバーコードからバーコード検索ページを表示する
     */
    override fun onBarcodeDetected(context: Context, detectedString: String?): Boolean {
        // false tells the caller the scan was not handled.
        if (detectedString == null) {
            return false
        }

        val defaultUri = Uri.parse(resourceUtils.getString(R.string.item_barcode_scan_search_url))

        // スキャン確認が行われるURI
        val uri = scanConfirmationUtil.convertUri(defaultUri, detectedString) ?: return false
        // Links using the app's own scheme never get the confirmation dialog, even when one is
        // configured for the search URL.
        val isMGReAppScheme = uri.isMGReAppScheme()

        // The decision to confirm is made on the configured default URI, not on the converted one.
        if (scanConfirmationUtil.shouldShowConfirmationDialog(defaultUri) && !isMGReAppScheme) {
            // 遷移確認ダイアログが必要なとき
            val activity = MGReViewUtils.getActivity(context) as? FragmentActivity ?: return false
            // A FragmentActivity is required to show the dialog. If the context does not resolve
            // to one, the method returns false and nothing is shown.
            val fragmentManager = activity.supportFragmentManager
            // バーコード検索ページを表示する確認ダイアログを生成
            val dialog = scanConfirmationUtil.createDialog(uri.toString(), positiveButtonListener = {
                showBarcodeSearchPage(context, uri)
            })

            // Because the dialog is non-cancelable, the user must press a button to dismiss it.
            dialog.apply {
                isCancelable = false
            }.showDialog(fragmentManager, dialog.tag)

            // Returns true as soon as the dialog is shown. The page opens later, only if the
            // positive button is pressed.
            return true
        }

        // 確認ダイアログが不要な場合
        showBarcodeSearchPage(context, uri)

        return true
    }

    /**
     * バーコード検索で見つけた商品をアプリ内Webviewにて表示する
     */
    internal fun showBarcodeSearchPage(context: Context, uri: Uri) {
        val barcodeUri = uri.replaceWithUserCode()

        val intent = MGReWebViewActivity.createIntent(
            barcodeUri, navigationType = MGReWebViewNavigationType.NAVIGATION_BACK_CLOSE
        )
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity, such as
        // an application context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * 読み取ったバーコードの文字列を、バーコードページの文字列に変換します
     *
     * 読み取ったバーコードが12桁の数字の場合、
     * 先頭に0を付与して13桁の商品コードに変換します。
     *
     * @param detectedString 読み取ったバーコード
     * @return バーコードページの文字列
     */
    override fun mapDetectedBarcode(detectedString: String?): String? {
        // For example, "490123456789" becomes "0490123456789". Thirteen-digit or non-numeric input
        // is returned unchanged, and null stays null.
        val isTwelveDigits = detectedString?.matches("""\d{12}""".toRegex()) == true
        return if (isTwelveDigits) "0" + detectedString else detectedString
    }
}
