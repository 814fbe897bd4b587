/*
 * Mutable holder for one notice entry. Every field is nullable, so a value can be cleared to null,
 * but all default to zero or an empty string except user, which defaults to null.
 */
package cn.garberio.kandidate.pojo

data class NoticeListVo(
    var id: Int? = 0,
    var type: Int? = 0,
    var width: Int? = 0,
    var height: Int? = 0,
    var img: String? = "",
    var status: Int? = 0,
    var broadcast: Int? = 0,
    var created_at: Long? = 0,
    var deleted_at: Long? = 0,
    var title: String? = "",
    var summary: String? = "",
    var content: String? = "",
    var user: NoticeUser? = null
)
