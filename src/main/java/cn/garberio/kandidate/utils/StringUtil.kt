package cn.garberio.kandidate.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * String checks and big-number formatting for follower counts.
 */
object StringUtil {
    @JvmStatic
    fun isBlank(s: String?): Boolean = s == null || s.trim().isEmpty()

    @JvmStatic
    fun isNotBlank(s: String?): Boolean = !isBlank(s)

    @JvmStatic
    fun equals(a: String?, b: String?): Boolean = a == b

    /** Numbers of 10 000 and more in "w" (万) units with one decimal: "12345" gives "1.2w". */
    @JvmStatic
    fun formatBigNumW(num: String?): String = format(num, "w")

    /** The same in 万 units: "25000" gives "2.5万". */
    @JvmStatic
    fun formatBigNum(num: String): String = format(num, "万")

    private fun format(num: String?, unit: String): String {
        val value = num?.trim()?.toBigDecimalOrNull() ?: return num ?: "0"
        if (value.abs() < BigDecimal(10000)) return value.stripTrailingZeros().toPlainString()
        return value.divide(BigDecimal(10000), 1, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + unit
    }
}
