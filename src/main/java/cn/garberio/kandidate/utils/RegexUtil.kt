/*
 * Null is false; the trimmed text must end in a dot and two or more letters.
 */
package cn.garberio.kandidate.utils

/**
 * Input format checks.
 */
object RegexUtil {
    private val EMAIL = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")

    @JvmStatic
    fun isEmail(s: String?): Boolean = s != null && EMAIL.matches(s.trim())
}
