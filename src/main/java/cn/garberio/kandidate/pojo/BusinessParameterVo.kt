/*
 * Parameter holder whose strings default to empty, while tag and type default to null.
 */
package cn.garberio.kandidate.pojo

data class BusinessParameterVo(
    var tag: List<Int>? = null,
    var name: String = "",
    var type: Int? = null,
    var phone: String = "",
    var wechat: String = "",
    var file: String = ""
)
