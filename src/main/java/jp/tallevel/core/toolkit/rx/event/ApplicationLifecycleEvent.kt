/*
 * Carries one of two transitions: back to foreground, or to background.
 */
package jp.tallevel.core.toolkit.rx.event

/**
 * アプリのフォアグラウンド/バックグラウンド遷移
 */
class ApplicationLifecycleEvent(val transition: Transition) {
    enum class Transition {
        RETURNED_TO_FOREGROUND,
        BACKGROUND
    }
}
