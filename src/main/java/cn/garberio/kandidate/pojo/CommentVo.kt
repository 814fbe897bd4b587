/*
 * Models a Serializable comment whose child list nests replies of the same type.
 */
package cn.garberio.kandidate.pojo

import java.io.Serializable

/**
 * files, post_id and parent_user have no defaults, so every construction must pass them.
 */
data class CommentVo(
    var child: MutableList<CommentVo>? = ArrayList(),
    var childCount: Int? = 0,
    var content: String? = "",
    var created_at: Long? = 0,
    var files: List<Any>,
    var id: Int? = 0,
    var isPraise: Boolean? = false,
    var parent_id: Int? = 0,
    var parent_user_id: Int? = 0,
    var path: String? = "",
    var post_id: Any,
    var praise_count: Int? = 0,
    var parent_user: ParentUser,
    var type: Int? = 0,
    var type_id: Int? = 0,
    var user: User? = null,
    var user_id: Int? = 0,
    var u_id: Int? = 0
):Serializable
