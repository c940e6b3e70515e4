/*
 * Debounced click handling, where each call keeps its own last-click time in the listener closure.
 */
package jp.tallevel.util

import android.os.SystemClock
import android.view.View

/**
 * 連打を防ぐクリックリスナー. 前回のクリックから delay ミリ秒以内のクリックは無視する
 */
fun View.setOnDebounceClickListener(delay: Long = 500L, listener: (View) -> Unit) {
    var lastClickTime: Long? = null
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        val last = lastClickTime
        // With a delay of 500, clicks at 1000 and 1300 ms run the listener once, and a click at
        // 1500 runs it again.
        if (last == null || now - last >= delay) {
            lastClickTime = now
            listener(view)
        }
    }
}
