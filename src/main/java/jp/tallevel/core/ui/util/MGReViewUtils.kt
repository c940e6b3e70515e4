/*
 * Finds the Activity behind a View or Context.
 */
package jp.tallevel.core.ui.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View

object MGReViewUtils {

    /**
     * View が表示されている Activity
     */
    fun getActivity(view: View?): Activity? = getActivity(view?.context)

    /**
     * Context (ContextWrapper を辿る) の Activity
     */
    fun getActivity(context: Context?): Activity? {
        var current = context
        // Unwraps baseContext until an Activity is found; an application context or any context
        // that is not a wrapper gives null.
        while (current is ContextWrapper) {
            if (current is Activity) {
                return current
            }
            current = current.baseContext
        }
        return null
    }
}
