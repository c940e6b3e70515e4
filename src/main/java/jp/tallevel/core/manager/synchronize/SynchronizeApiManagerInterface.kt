package jp.tallevel.core.manager.synchronize

/**
 * アプリ側の同期 API
 */
interface SynchronizeApiManagerInterface {
    /**
     * 同期する. 対象外のときは SynchronizeHelper.notRequired() を呼ぶ
     */
    fun synchronize()

    /**
     * 同期してよいユーザーか
     */
    fun isAllowed(): Boolean
}
