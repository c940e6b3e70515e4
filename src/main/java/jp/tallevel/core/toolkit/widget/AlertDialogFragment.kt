/*
 * Shows an alert whose title, message and button labels are stored in the fragment arguments by
 * newInstance. onCreateDialog rebuilds the dialog from those arguments, so the text survives
 * recreation. The listener is only kept in a field and not in the arguments, so a fragment the
 * system recreates has no listener, and its buttons then only close the dialog.
 */
package jp.tallevel.core.toolkit.widget

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * タイトル・メッセージと, OK (と任意のキャンセル) ボタンのダイアログ
 */
class AlertDialogFragment : DialogFragment() {

    /**
     * Called from the positive or negative button; each call comes after the dialog is dismissed.
     */
    interface DialogListener {
        fun onPositiveButtonClick()
        fun onNegativeButtonClick()
    }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_MESSAGE = "message"
        private const val KEY_POSITIVE = "positive"
        private const val KEY_NEGATIVE = "negative"

        /**
         * @param positive OK ボタンの文字 (null なら標準の OK)
         * @param negative キャンセルボタンの文字 (null ならボタンなし)
         */
        fun newInstance(
            title: String?,
            message: String,
            positive: String?,
            negative: String?,
            listener: DialogListener? = null
        ): AlertDialogFragment {
            // Button labels go into the arguments as possibly null strings; onCreateDialog decides
            // whether to use the default OK label and whether to show a cancel button.
            return AlertDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_TITLE, title)
                    putString(KEY_MESSAGE, message)
                    putString(KEY_POSITIVE, positive)
                    putString(KEY_NEGATIVE, negative)
                }
                // The listener is set directly, not saved in the Bundle.
                dialogListener = listener
            }
        }
    }

    private var dialogListener: DialogListener? = null

    /**
     * Replaces any listener given to newInstance and returns this so calls can be chained.
     */
    fun setDialogListener(listener: DialogListener): AlertDialogFragment {
        dialogListener = listener
        return this
    }

    fun showDialog(fragmentManager: FragmentManager, tag: String?) {
        show(fragmentManager, tag)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws IllegalStateException if the fragment was created without
        // newInstance.
        val args = requireArguments()
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(args.getString(KEY_TITLE))
            .setMessage(args.getString(KEY_MESSAGE))
            .setPositiveButton(args.getString(KEY_POSITIVE) ?: getString(android.R.string.ok)) { _, _ ->
                dialogListener?.onPositiveButtonClick()
            }
        // The cancel button appears only when a negative label was given; for example,
        // newInstance(null, "msg", null, null) shows a single OK button.
        args.getString(KEY_NEGATIVE)?.let {
            builder.setNegativeButton(it) { _, _ ->
                dialogListener?.onNegativeButtonClick()
            }
        }
        return builder.create()
    }
}
