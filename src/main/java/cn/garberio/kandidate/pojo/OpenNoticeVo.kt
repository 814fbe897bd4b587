/*
 * Mutable holder; open defaults to false, and its nullable strings default to empty.
 */
package cn.garberio.kandidate.pojo

data class OpenNoticeVo(
    var adid: Int = 0,
    var img: String? = "",
    var open: Boolean = false,
    var summary: String? = "",
    var title: String? = ""
)
