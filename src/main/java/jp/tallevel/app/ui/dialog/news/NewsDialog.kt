package jp.tallevel.app.ui.dialog.news

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import jp.tallevel.app.R
import jp.tallevel.datamodel.News
import jp.tallevel.webview.ui.MGReWebViewActivity

/**
 * 起動時のニュースのポップアップ
 * URLがあれば「詳しく見る」でアプリ内Webviewに表示する
 */
class NewsDialog : DialogFragment() {

    companion object {
        private const val TAG = "NewsDialog"
        private const val KEY_TITLE = "title"
        private const val KEY_BODY = "body"
        private const val KEY_URL = "url"

        fun create(news: News): NewsDialog {
            return NewsDialog().apply {
                arguments = Bundle().apply {
                    putString(KEY_TITLE, news.title)
                    putString(KEY_BODY, news.body)
                    putString(KEY_URL, news.url?.toString())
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
