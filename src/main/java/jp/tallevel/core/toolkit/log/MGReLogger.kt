/*
 * Writes each log call to logcat under one tag, then to every registered output. The output list
 * has its own lock. each copies the list under that lock and calls the outputs outside it, so an
 * output may call addLog without blocking.
 */
package jp.tallevel.core.toolkit.log


/**
 * ログ出力. logcat に出し, addLog で登録された出力先にも渡す
 */
object MGReLogger {

    private const val TAG = "MGRe"

    /**
     * ログの出力先
     */
    interface Log {
        fun d(message: String) {}
        fun w(message: String) {}
        fun w(t: Throwable) {}
    }

    private val logs = mutableListOf<Log>()

    fun addLog(log: Log) {
        synchronized(logs) { logs.add(log) }
    }

    fun d(message: String) {
        android.util.Log.d(TAG, message)
        each { it.d(message) }
    }

    fun d(t: Throwable) {
        android.util.Log.d(TAG, t.toString(), t)
        // Outputs get only the throwable's string, without its stack trace.
        each { it.d(t.toString()) }
    }

    fun w(message: String) {
        android.util.Log.w(TAG, message)
        each { it.w(message) }
    }

    fun w(t: Throwable) {
        android.util.Log.w(TAG, t.toString(), t)
        each { it.w(t) }
    }

    private fun each(block: (Log) -> Unit) {
        synchronized(logs) { logs.toList() }.forEach(block)
    }
}
