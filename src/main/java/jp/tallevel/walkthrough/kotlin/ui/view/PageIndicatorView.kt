/*
 * Draws one dot per page in a centered horizontal row. setup builds the dots and selects the
 * first. onIndicatorPageChanged recolors all the dots so that only the one at the given index uses
 * the app main color.
 */
package jp.tallevel.walkthrough.kotlin.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import jp.tallevel.app.R

/**
 * ウォークスルーのページ位置を示すドットの列
 */
class PageIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    /**
     * ドットを count 個並べ、先頭を選択状態にする
     */
    fun setup(count: Int) {
        // Clearing first lets setup be called again without adding new dots to the old ones.
        removeAllViews()
        // The dp value is converted to pixels and truncated: at density 2.625 the dot is 21 px and
        // the margin 10 px (10.5 truncated).
        val size = (DOT_SIZE_DP * resources.displayMetrics.density).toInt()
        val margin = (DOT_MARGIN_DP * resources.displayMetrics.density).toInt()
        repeat(count) {
            addView(View(context), LayoutParams(size, size).apply { setMargins(margin, 0, margin, 0) })
        }
        // With count 0 there are no children, so this call changes nothing.
        onIndicatorPageChanged(0)
    }

    /**
     * index 番目のドットだけを強調する
     */
    fun onIndicatorPageChanged(index: Int) {
        val selectedColor = ContextCompat.getColor(context, R.color.app_main_color)
        // An index outside 0 until childCount leaves every dot gray.
        for (i in 0 until childCount) {
            // Each dot gets a new drawable, so no two dots ever share one drawable's color.
            getChildAt(i).background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(if (i == index) selectedColor else Color.LTGRAY)
            }
        }
    }

    companion object {
        private const val DOT_SIZE_DP = 8
        private const val DOT_MARGIN_DP = 4
    }
}
