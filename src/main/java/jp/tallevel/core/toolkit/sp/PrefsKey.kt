/*
 * Names a stored value; getName gives the string key used in SharedPreferences.
 */
package jp.tallevel.core.toolkit.sp

/**
 * SharedPreferences のキー
 */
interface PrefsKey {
    fun getName(): String?
}
