/*
 * Keeps an insertion-ordered set of tasks for each event case; cases match by name because
 * MGReEventCase is a data class. post iterates over a snapshot copy, so tasks can be removed
 * during the loop, and each task receives the application context. Example: if persistent task A
 * and one-shot task B both succeed, only A stays registered.
 */
package jp.tallevel.app.eventtask

import jp.tallevel.app.eventtask.event.MGReEventCase
import jp.tallevel.app.eventtask.task.MGReEventTask
import jp.tallevel.core.MGReBaseApplication

/**
 * イベントにタスクを登録し、イベント発生時に実行します.
 */
object MGReEventTaskManager {
    private val tasks = mutableMapOf<MGReEventCase, MutableSet<MGReEventTask>>()

    /**
     * 同じタスクは一度だけ登録される
     */
    fun register(case: MGReEventCase, task: MGReEventTask) {
        tasks.getOrPut(case) { linkedSetOf() }.add(task)
    }

    /**
     * 登録順に実行する. 永続でないタスクは成功したら登録を外す.
     */
    fun post(case: MGReEventCase, extra: MGReEventTask.Extra? = null) {
        val registered = tasks[case] ?: return
        registered.toList().forEach { task ->
            val succeeded = task.execute(MGReBaseApplication.appContext, extra)
            if (succeeded && !task.isPersistent) {
                registered.remove(task)
            }
        }
    }
}
