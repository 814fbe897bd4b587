/*
 * Holds optional business extension fields; untyped values use Any, and each field defaults to
 * null or an empty string.
 */
package cn.garberio.kandidate.pojo

data class BizExt(
    var cost: Any? = null,
    var level: List<Any>? = null,
    var meal_ordering: String? = "",
    var open_time: Any? = null,
    var opentime2: Any? = null,
    var rating: Any? = null,
    var ticket_ordering: String? = ""
)
