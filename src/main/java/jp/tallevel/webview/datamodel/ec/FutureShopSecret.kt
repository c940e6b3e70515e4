package jp.tallevel.webview.datamodel.ec

import android.os.Parcelable
import jp.tallevel.core.data.DataModel
import kotlinx.parcelize.Parcelize

/**
 * FutureShop の会員 ID とパスワード
 */
@Parcelize
data class FutureShopSecret(
    val id: String,
    val password: String
) : DataModel, Parcelable
