package jp.tallevel.core.ui.util

import android.app.Activity
import android.net.Uri

/**
 * URI による画面遷移を受ける側 (タブを持つ画面)
 */
interface UriPageMoveListener {

    val activity: Activity?

    /**
     * menuId のタブを選び, url を表示する
     */
    fun moveUriEvent(hostName: String?, url: String, menuId: Int, uri: Uri?)
}
