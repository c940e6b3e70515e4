package jp.tallevel.app.ui.membership.restore

/**
 * アカウント復旧に使う復旧コードとPIN (restore レイアウトの入力欄に表示する)
 */
class RestoreViewModel(val code: String, val pin: String)
