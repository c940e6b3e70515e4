/*
 * Formats epoch milliseconds with a pattern, using a new SimpleDateFormat with the Japanese locale
 * on each call.
 */
package jp.tallevel.core.toolkit.str

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormatUtils {

    /**
     * 時刻 (ミリ秒) を pattern で書式化する
     */
    fun format(timeMillis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.JAPAN).format(Date(timeMillis))
}
