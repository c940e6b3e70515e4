/*
 * Helpers used before opening a barcode search page. convertUri puts the percent-encoded scan into
 * the template URI at the placeholder, shouldShowConfirmationDialog checks the URI's authority
 * against a configured domain list, and createDialog builds the confirmation prompt. Encoding
 * first keeps characters such as & or / in a scanned code from changing the URL's structure.
 */
package jp.tallevel.servicelocator

import android.net.Uri
import jp.tallevel.app.R
import jp.tallevel.core.toolkit.net.replaceWith
import jp.tallevel.core.toolkit.str.ResourceUtils
import jp.tallevel.core.toolkit.widget.AlertDialogFragment

/**
 * バーコード検索ページを開く前の確認
 */
object ScanConfirmationUtil {

    /**
     * 検索 URL 中のバーコードの置き換え文字
     */
    const val BARCODE_PLACEHOLDER = "__CODE__"

    /**
     * 検索 URL に読み取ったバーコードを入れる
     */
    fun convertUri(defaultUri: Uri, detected: String): Uri? =
        defaultUri.replaceWith(BARCODE_PLACEHOLDER, Uri.encode(detected))

    /**
     * uri のホストが確認の要るドメインか (R.array.item_barcode_scan_confirmation_domains)
     */
    fun shouldShowConfirmationDialog(uri: Uri): Boolean =
        ResourceUtils.getStringArray(R.array.item_barcode_scan_confirmation_domains).contains(uri.authority)

    /**
     * url を開くか確かめるダイアログ
     */
    fun createDialog(url: String, positiveButtonListener: () -> Unit): AlertDialogFragment =
        AlertDialogFragment.newInstance(
            null,
            ResourceUtils.getString(R.string.item_barcode_scan_confirmation_message, url),
            null,
            ResourceUtils.getString(R.string.core_cancel),
            object : AlertDialogFragment.DialogListener {
                override fun onPositiveButtonClick() {
                    // The caller's action runs only on the positive button.
                    positiveButtonListener()
                }

                override fun onNegativeButtonClick() {}
            }
        )
}
