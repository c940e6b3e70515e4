package jp.tallevel.core

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.MenuItem
import androidx.fragment.app.Fragment

/**
 * 下タブに置く機能モジュール
 */
interface TabModule {

    /**
     * タブの画面
     */
    val rootFragment: Fragment

    /**
     * ツールバーのメニュー (無ければ null)
     */
    val toolbarMenuId: Int?

    /**
     * 下タブのメニュー
     */
    val bottomNavigationMenuId: Int

    /**
     * isNotMoveTab のタブが選ばれたときに呼ばれる
     */
    fun notMoveTabEvent(activity: Activity) {}

    /**
     * タブを選んでよいか
     */
    fun onAdvanceSelectTab(): Boolean = true

    /**
     * ツールバーのメニュー選択. 処理したら true
     */
    fun onOptionsItemSelected(item: MenuItem, context: Context?): Boolean = false

    /**
     * カートアイコンのタップ. 処理したら true
     */
    fun onTapCartIcon(context: Context?): Boolean = false

    /**
     * カートアイコンを表示するか
     */
    val isShowCartIcon: Boolean
        get() = true

    /**
     * 選んでもタブを切り替えない (notMoveTabEvent を呼ぶ) か
     */
    val isNotMoveTab: Boolean
        get() = false

    /**
     * カスタムタブで開く URI
     */
    val chromeCustomTabsUri: Uri?
        get() = null
}
