package jp.tallevel.app.eventtask.task

import android.content.Context

/**
 * イベント発生時に実行するタスク.
 */
interface MGReEventTask {
    /**
     * true なら実行後も登録されたまま
     */
    val isPersistent: Boolean

    /**
     * @return 成功したら true
     */
    fun execute(context: Context, extra: Extra?): Boolean

    /**
     * イベントごとの付随情報
     */
    interface Extra
}
