package jp.tallevel.core.ui.progress

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * 読み込み中に表示する円形のプログレスバー
 */
class MGReProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyle
) : ProgressBar(context, attrs, defStyleAttr)
