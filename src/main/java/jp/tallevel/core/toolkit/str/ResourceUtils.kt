/*
 * Reads strings, string arrays, booleans and pixel sizes from the application resources. Each call
 * goes through MGReBaseApplication.appContext, so that context must be set first. An unknown ID
 * throws Resources.NotFoundException.
 */
package jp.tallevel.core.toolkit.str

import androidx.annotation.BoolRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import jp.tallevel.core.MGReBaseApplication

/**
 * アプリケーションのリソースを読む
 */
object ResourceUtils {

    fun getString(@StringRes resId: Int): String =
        MGReBaseApplication.appContext.resources.getString(resId)

    /**
     * args fill the format placeholders in the string resource, as String.format does.
     */
    fun getString(@StringRes resId: Int, vararg args: Any?): String =
        MGReBaseApplication.appContext.resources.getString(resId, *args)

    fun getStringArray(resId: Int): Array<String> =
        MGReBaseApplication.appContext.resources.getStringArray(resId)

    fun getBoolean(@BoolRes resId: Int): Boolean =
        MGReBaseApplication.appContext.resources.getBoolean(resId)

    /**
     * Converts the dimension to whole pixels; a non-zero size never rounds down to 0.
     */
    fun getDimensionPixelSize(@DimenRes resId: Int): Int =
        MGReBaseApplication.appContext.resources.getDimensionPixelSize(resId)
}
