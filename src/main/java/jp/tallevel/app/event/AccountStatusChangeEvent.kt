package jp.tallevel.app.event

/**
 * 会員ステータスが変わったことを知らせるイベント
 */
class AccountStatusChangeEvent
