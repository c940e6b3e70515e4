package jp.tallevel.app.event

/**
 * 任意の値を運ぶアプリ内イベント (RxEventBus で配信)
 */
class CustomEvent(val obj: Any?)
