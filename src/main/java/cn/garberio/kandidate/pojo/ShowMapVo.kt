/*
 * Holds a code and message pair, both defaulting to empty strings.
 */
package cn.garberio.kandidate.pojo

data class ShowMapVo(var code: String = "", var msg: String = "")
