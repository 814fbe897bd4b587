/*
 * Mutable data class in which every field has a default, so it can be built with no arguments;
 * follower, likes, comments and posts are nullable strings.
 */
package cn.garberio.kandidate.pojo

data class KolParameterMoreVo(
    var type: Int = 0,
    var platform_url: String = "",
    var user_id:String? = null,
    var platform_header: String? = null,
    var username: String? = null,
    var follower: String? = null,
    var likes: String? = null,
    var comments: String? = null,
    var posts: String? = null,
    var gender: Int = 0,
    var has_coin: Int = 0,
    var file: String = "",
)
