/*
 * Shows a blocking update prompt: show stores the message and store URL in arguments and adds the
 * dialog under a fixed tag, and onCreateDialog builds an AlertDialog with one button that opens
 * the store URL through an ACTION_VIEW intent while the dialog stays up.
 */
package jp.tallevel.app.ui.dialog

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import jp.tallevel.app.R
import jp.tallevel.datamodel.ForceUpdate

/**
 * 強制アップデートダイアログ
 * キャンセル不可で、ボタンを押してもストアを開くだけで閉じない
 */
class ForceUpdateDialog : DialogFragment() {

    companion object {
        private const val TAG = "ForceUpdateDialog"
        private const val KEY_MESSAGE = "message"
        private const val KEY_STORE_URL = "store_url"

        fun show(fm: FragmentManager, forceUpdate: ForceUpdate) {
            // 表示中なら重ねて表示しない
            if (fm.findFragmentByTag(TAG) != null) {
                return
            }
            ForceUpdateDialog().apply {
                arguments = Bundle().apply {
                    putString(KEY_MESSAGE, forceUpdate.message)
                    putString(KEY_STORE_URL, forceUpdate.storeUrl?.toString())
                }
                // With this false, back presses and outside touches cannot dismiss the dialog.
                isCancelable = false
            }.show(fm, TAG)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireContext())
            .setMessage(requireArguments().getString(KEY_MESSAGE))
            .setPositiveButton(R.string.force_update_button, null)
            .create()
        // The button gets its own listener only once the dialog is shown, replacing AlertDialog's
        // click handling, which would otherwise dismiss the dialog on every press.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { openStore() }
        }
        return dialog
    }

    private fun openStore() {
        // A null store URL in ForceUpdate is stored as null, so the button then does nothing.
        val storeUrl = requireArguments().getString(KEY_STORE_URL) ?: return
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)))
    }
}
