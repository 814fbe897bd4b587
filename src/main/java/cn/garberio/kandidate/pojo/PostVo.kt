/*
 * Holds a post's counts, flags, author, comments, files, store and nested posts in one mutable
 * data class whose fields all have defaults.
 */
package cn.garberio.kandidate.pojo

import java.io.Serializable

/**
 * As Serializable, serializing an instance also serializes user, comments, files, store and
 * moreItem; any non-serializable one among them throws NotSerializableException.
 */
data class PostVo(
    var id: Int? = 0,
    var user_id: Int? = 0,
    var poi: String? = "",
    var store_id: Int? = 0,
    var store_name: String? = "",
    var content: String? = "",
    var favorite_count: Int? = 0,
    var praise_count: Int? = 0,
    var comment_count: Int? = 0,
    var is_comment: Int? = 0,
    var is_ban: String? = "",
    var created_at: Long? = 0,
    var deleted_at: Long? = 0,
    var isPraise: Boolean = false,
    var isFavorite: Boolean = false,
    var isFollow: Boolean = false,
    var user: PostUser? = null,
    var comments: ArrayList<CommentVo>? = ArrayList<CommentVo>(),
    var files: List<PostItem>? = ArrayList<PostItem>(),
    var prePlayVideoPosition: Int = -1,
    var post_at: Long = 0,
    var store: Store? = null,
    var more: Boolean = false,
    var moreItem: ArrayList<PostVo> = ArrayList()
) : Serializable
