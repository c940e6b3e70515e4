/*
 * Turns a color string into a color int and gives null for empty or unreadable input.
 */
package jp.tallevel.core.toolkit.str

import android.graphics.Color

object MGReColorUtils {

    /**
     * "#RRGGBB" などの色文字列を色にする. 読めなければ null
     */
    fun parseColorInt(color: String?): Int? {
        // A null or blank string returns null before parsing.
        if (color.isNullOrBlank()) {
            return null
        }
        return try {
            // parseColor throws IllegalArgumentException for unknown formats or names; that case
            // becomes null.
            Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
