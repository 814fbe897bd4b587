/*
 * Mutable message record holding a nested Detail and MessageUser alongside flat numeric and text
 * fields.
 */
package cn.garberio.kandidate.pojo

/**
 * All parameters have defaults, so it can be built with no arguments; isFollow alone is
 * non-nullable.
 */
data class MessageNewVo(
    var action_text: String? = "",
    var created_at: Long? = 0,
    var deleted_at: Long? = 0,
    var detail: Detail? = null,
    var foreign_id: Int? = 0,
    var id: Int? = 0,
    var isFollow: Boolean = false,
    var is_read: Int? = 0,
    var object_id: Int? = 0,
    var post_img: String? = "",
    var text: String? = "",
    var type: Int? = 0,
    var task_type: Int? = 0,
    var task_name: String? = "",
    var user: MessageUser? = null
)
