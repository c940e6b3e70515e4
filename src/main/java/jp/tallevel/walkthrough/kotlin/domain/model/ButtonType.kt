/*
 * The three next-button styles: solid, outline or GONE.
 */
package jp.tallevel.walkthrough.kotlin.domain.model

/**
 * 「次へ」ボタンの見た目
 */
enum class ButtonType {
    SOLID,
    OUTLINE,
    GONE
}
