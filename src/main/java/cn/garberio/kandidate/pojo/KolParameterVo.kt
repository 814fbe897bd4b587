/*
 * Every field has a default; tag starts as null, while platform starts as an empty mutable list of
 * LinkVo.
 */
package cn.garberio.kandidate.pojo

data class KolParameterVo(
    var tag: MutableList<Int>? = null,
    var platform: MutableList<LinkVo>? = mutableListOf(),
    var gender: Int = 0,
    var file: String = "",
    var phone: String = "",
    var wechat: String = ""
)
