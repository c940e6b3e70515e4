package jp.tallevel.webview.ec

/**
 * FutureShop の会員登録が完了した際に RxEventBus で通知するイベント
 */
class FutureShopRegistrationCompletedEvent
