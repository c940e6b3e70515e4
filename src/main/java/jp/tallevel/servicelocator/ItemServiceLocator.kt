/*
 * App-side hooks for item barcode scanning. The defaults leave every detected barcode unhandled
 * and unchanged, and ResourceUtils and ScanConfirmationUtil are exposed for implementers to use.
 */
package jp.tallevel.servicelocator

import android.content.Context
import jp.tallevel.core.toolkit.str.ResourceUtils

/**
 * 商品バーコード読み取りのアプリ側処理
 */
interface ItemServiceLocator {

    val resourceUtils: ResourceUtils
        get() = ResourceUtils

    val scanConfirmationUtil: ScanConfirmationUtil
        get() = ScanConfirmationUtil

    /**
     * 読み取ったバーコードを処理する. 処理したら true
     */
    fun onBarcodeDetected(context: Context, detectedString: String?): Boolean = false

    /**
     * 読み取った文字列を商品コードに変換する
     */
    fun mapDetectedBarcode(detectedString: String?): String? = detectedString
}
