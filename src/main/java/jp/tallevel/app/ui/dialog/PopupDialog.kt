/*
 * Base for startup popups: a subclass calls setContent to store title, body and optional URL in
 * arguments, show adds the dialog under the subclass's tag, and onCreateDialog reads the arguments
 * back into an AlertDialog.
 */
package jp.tallevel.app.ui.dialog

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import jp.tallevel.app.R
import jp.tallevel.webview.ui.MGReWebViewActivity

/**
 * 起動時のポップアップ (タイトルと本文)
 * URLがあれば「詳しく見る」でアプリ内Webviewに表示する
 */
abstract class PopupDialog(private val dialogTag: String) : DialogFragment() {

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_BODY = "body"
        private const val KEY_URL = "url"
    }

    /**
     * 表示する内容を引数に入れる
     */
    protected fun setContent(title: String?, body: String?, url: Uri?) {
        // Replaces any earlier arguments, so call it before show.
        arguments = Bundle().apply {
            putString(KEY_TITLE, title)
            putString(KEY_BODY, body)
            putString(KEY_URL, url?.toString())
        }
    }

    fun show(fm: FragmentManager) {
        show(fm, dialogTag)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = requireArguments()
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(arguments.getString(KEY_TITLE))
            .setMessage(arguments.getString(KEY_BODY))
            .setNegativeButton(R.string.popup_close, null)
        // The detail button appears only when a URL was given, and its press opens that URL in the
        // in-app web view; the close button is always present.
        arguments.getString(KEY_URL)?.let { url ->
            builder.setPositiveButton(R.string.popup_detail) { _, _ ->
                startActivity(MGReWebViewActivity.createIntent(Uri.parse(url)))
            }
        }
        return builder.create()
    }
}
