/*
 * Shows a single title string in a plain screen: newInstance stores the string resource id in the
 * fragment's arguments, and onCreateView inflates fragment_plain_screen and puts that text into
 * its title view.
 */
package jp.tallevel.app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import jp.tallevel.app.R

/**
 * タイトルだけを表示する画面 (下タブのコンテンツ・クーポン・店舗)
 */
class PlainScreenFragment : Fragment() {

    companion object {
        private const val KEY_TITLE = "title"

        fun newInstance(@StringRes titleId: Int): PlainScreenFragment {
            return PlainScreenFragment().apply {
                // Keeping the id in arguments rather than in a field lets the framework restore it
                // when it recreates the fragment.
                arguments = Bundle().apply { putInt(KEY_TITLE, titleId) }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_plain_screen, container, false)
        view.findViewById<TextView>(R.id.title).setText(requireArguments().getInt(KEY_TITLE))
        return view
    }
}
