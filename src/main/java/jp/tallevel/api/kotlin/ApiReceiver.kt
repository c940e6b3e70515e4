package jp.tallevel.api.kotlin

/**
 * API通信の受け手. 通信中は loading が true になる.
 */
interface ApiReceiver {
    var loading: Boolean
}
