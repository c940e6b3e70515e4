package jp.tallevel.core.toolkit.net

import android.net.Uri
import jp.tallevel.core.toolkit.sp.SharedPreferencesManager

/**
 * URI 中のユーザーコードの置き換え文字
 */
const val USER_CODE_PLACEHOLDER = "__USER_CODE__"

/**
 * URI 文字列中の target を replacement に置き換える
 */
fun Uri.replaceWith(target: String, replacement: String): Uri =
    Uri.parse(toString().replace(target, replacement))

/**
 * USER_CODE_PLACEHOLDER を保存された会員のユーザーコードに置き換える (未保存なら空)
 */
fun Uri.replaceWithUserCode(): Uri =
    replaceWith(USER_CODE_PLACEHOLDER, Uri.encode(SharedPreferencesManager.getInstance().userCode ?: ""))
