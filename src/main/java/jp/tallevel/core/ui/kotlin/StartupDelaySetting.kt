package jp.tallevel.core.ui.kotlin

/**
 * この画面が表示されても起動時処理 (onStartup) を行わず, 次の画面まで待つ
 */
interface StartupDelaySetting
