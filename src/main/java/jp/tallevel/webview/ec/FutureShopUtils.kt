/*
 * Reads the SSO switch and the registration URL from resources on every access instead of caching
 * them, so each read reflects the current resource value.
 */
package jp.tallevel.webview.ec

import android.net.Uri
import jp.tallevel.app.R
import jp.tallevel.core.toolkit.str.ResourceUtils

object FutureShopUtils {

    /** FutureShop の SSO を使うかどうか（R.bool.use_future_shop_sso） */
    val useFutureShopSso: Boolean
        get() = ResourceUtils.getBoolean(R.bool.use_future_shop_sso)

    /** FutureShop の会員登録ページ（R.string.future_shop_registration_url、空なら null） */
    val futureShopRegistrationUri: Uri?
        get() = ResourceUtils.getString(R.string.future_shop_registration_url)
            .takeIf { it.isNotEmpty() }
            ?.let { Uri.parse(it) }
}
