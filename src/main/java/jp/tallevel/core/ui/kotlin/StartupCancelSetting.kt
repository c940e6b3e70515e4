package jp.tallevel.core.ui.kotlin

/**
 * この画面が表示されたら起動時処理 (onStartup) を行わない
 */
interface StartupCancelSetting
