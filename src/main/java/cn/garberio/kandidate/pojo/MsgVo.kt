/*
 * Wraps a message string and a data string as one value.
 */
package cn.garberio.kandidate.pojo

data class MsgVo(
    var msg: String,
    var data: String
)
