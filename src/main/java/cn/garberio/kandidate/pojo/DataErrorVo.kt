/*
 * Error code, msg and message strings, each empty unless supplied.
 */
package cn.garberio.kandidate.pojo

data class DataErrorVo(
    val code: String = "",
    val msg: String = "",
    val message: String = ""
)
