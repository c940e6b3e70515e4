/*
 * Parcelable next-button model pairing a ButtonType with label text, which title exposes as a
 * CharSequence.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * ページの「次へ」ボタン。GONE のボタンはラベルを持たない。
 */
@Parcelize
class ButtonItem(
    val type: ButtonType,
    val labelText: String = ""
) : Parcelable {
    val title: CharSequence?
        get() = labelText
}
