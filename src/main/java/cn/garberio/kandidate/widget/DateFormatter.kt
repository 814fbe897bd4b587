package cn.garberio.kandidate.widget

import java.text.SimpleDateFormat
import java.util.Locale

/** Date texts of posts, comments and tasks. Times in ms unless the name says seconds. */
object DateFormatter {

    /** "2021-3-9" (or "2021-03-09") to the ms of that day's start; 0 when the text is no date. */
    fun getLongTime(date: String): Long =
        try { SimpleDateFormat("yyyy-M-d", Locale.US).parse(date)?.time ?: 0L } catch (e: Exception) { 0L }

    /** ms to "2021-03-09", the form getLongTime reads back. */
    fun getShortTime2(ms: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(ms)

    /** ms to "2021-03-09 14:05". */
    fun getShortTime(ms: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(ms)

    /** Seconds since the epoch to how long ago that was: "now", "5m", "3h", "2d", older than a week the date. */
    fun generateStringByTime(sec: Long): String {
        val ago = System.currentTimeMillis() / 1000 - sec
        return when {
            ago < 60 -> "now"
            ago < 3600 -> "${ago / 60}m"
            ago < 86400 -> "${ago / 3600}h"
            ago < 7 * 86400 -> "${ago / 86400}d"
            else -> getShortTime2(sec * 1000)
        }
    }
}
