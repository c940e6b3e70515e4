package jp.tallevel.membership.ui.extensions

import jp.tallevel.datamodel.Account

/**
 * ポイント残高か履歴のどちらかがある場合に、ポイントと履歴の部分を表示する
 */
val Account?.shouldShowPointAndHistoryPart: Boolean
    get() = this?.point?.let { it.balance != null || it.history != null } ?: false

/**
 * 会員番号を4桁ごとに区切った表示用の文字列. 番号がなければnull
 */
val Account.MembersCard.Member?.formattedNumber: String?
    get() = this?.number?.chunked(4)?.joinToString(" ")
