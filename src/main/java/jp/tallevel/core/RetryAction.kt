/*
 * As a fun interface, a lambda can be passed wherever a retry is expected.
 */
package jp.tallevel.core

/**
 * 失敗した処理のやり直し
 */
fun interface RetryAction {
    fun retry()
}
