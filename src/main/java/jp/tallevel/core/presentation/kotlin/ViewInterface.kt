package jp.tallevel.core.presentation.kotlin

/**
 * MVP の View
 */
interface ViewInterface<V, P> {
    val presenter: P
}
