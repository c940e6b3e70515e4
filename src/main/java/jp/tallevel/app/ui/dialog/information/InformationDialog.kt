package jp.tallevel.app.ui.dialog.information

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import jp.tallevel.app.R
import jp.tallevel.datamodel.Information
import jp.tallevel.webview.ui.MGReWebViewActivity

/**
 * 起動時のお知らせのポップアップ
 * URLがあれば「詳しく見る」でアプリ内Webviewに表示する
 */
class InformationDialog : DialogFragment() {

    companion object {
        private const val TAG = "InformationDialog"
        private const val KEY_TITLE = "title"
        private const val KEY_BODY = "body"
        private const val KEY_URL = "url"

        fun create(information: Information): InformationDialog {
            return InformationDialog().apply {
                arguments = Bundle().apply {
                    putString(KEY_TITLE, information.title)
                    putString(KEY_BODY, information.body)
                    putString(KEY_URL, information.url?.toString())
                }
            }
        }
    }

    fun show(fm: FragmentManager) {
        show(fm, TAG)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = requireArguments()
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(arguments.getString(KEY_TITLE))
            .setMessage(arguments.getString(KEY_BODY))
            .setNegativeButton(R.string.popup_close, null)
        arguments.getString(KEY_URL)?.let { url ->
            builder.setPositiveButton(R.string.popup_detail) { _, _ ->
                startActivity(MGReWebViewActivity.createIntent(Uri.parse(url)))
            }
        }
        return builder.create()
    }
}
