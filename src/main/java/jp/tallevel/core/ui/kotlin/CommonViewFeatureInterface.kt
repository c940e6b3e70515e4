/*
 * Lets a screen show or hide its progress indicator through one call.
 */
package jp.tallevel.core.ui.kotlin

/**
 * 画面が共通で持つ機能
 */
interface CommonViewFeatureInterface {
    fun showProgress(show: Boolean)
}
