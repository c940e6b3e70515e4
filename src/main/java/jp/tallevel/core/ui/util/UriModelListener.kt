package jp.tallevel.core.ui.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes

/**
 * アプリスキームの URI を受け持つ機能モジュール
 */
interface UriModelListener {

    /**
     * 受け持つホスト名の文字列リソース
     */
    @get:StringRes
    val targetUriId: Int

    /**
     * hostName が自分のものなら処理して true を返す
     */
    fun onTargetUri(uriPageMoveListener: UriPageMoveListener?, hostName: String?, uri: Uri?): Boolean

    /**
     * 詳細画面の Intent. 受け持たなければ null
     */
    fun getTargetDetailIntent(activity: Activity?, hostName: String?, detailId: String?): Intent?
}
