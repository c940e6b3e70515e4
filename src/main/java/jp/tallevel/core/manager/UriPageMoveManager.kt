/*
 * Holds the app-wide list of URI handlers, replaced as a whole by init; until init runs the list
 * is empty and moveUri returns false.
 */
package jp.tallevel.core.manager

import android.net.Uri
import jp.tallevel.core.ui.util.UriModelListener
import jp.tallevel.core.ui.util.UriPageMoveListener

/**
 * アプリスキームの URI を受け持つモジュールの一覧 (並び順が優先順)
 */
class UriPageMoveManager private constructor(val targetListener: List<UriModelListener>) {

    companion object {
        private var manager = UriPageMoveManager(emptyList())

        fun init(listeners: ArrayList<UriModelListener>) {
            // Copies the list so later changes to the caller's ArrayList do not reach the manager.
            manager = UriPageMoveManager(listeners.toList())
        }

        fun getUriPageMoveManager(): UriPageMoveManager = manager

        /**
         * cls のモジュールが登録されているか
         */
        fun containsUriModelListener(cls: Class<*>): Boolean =
            manager.targetListener.any { cls.isInstance(it) }
    }

    /**
     * uri を最初に受け持ったモジュールに処理させる
     *
     * @return 処理されたら true
     */
    fun moveUri(uriPageMoveListener: UriPageMoveListener?, uri: Uri): Boolean =
        targetListener.any { it.onTargetUri(uriPageMoveListener, uri.host, uri) }
}
