package jp.tallevel.core.error

/**
 * アプリ共通のエラー.
 */
open class MGReError(message: String?, cause: Throwable?) : Exception(message, cause)
