package jp.tallevel.core.presentation.kotlin

/**
 * MVP の Presenter
 */
interface PresenterInterface<V, P> {
    val view: V
}
