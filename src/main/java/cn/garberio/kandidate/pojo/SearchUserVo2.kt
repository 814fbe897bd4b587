package cn.garberio.kandidate.pojo

/**
 * Counts and is_admin default to 0 and posts to an empty list, so callers may omit them.
 */
data class SearchUserVo2(
        // 头像
        var header: String,
        // 用户id
        var id: Int,
        // 是否关注
        var isFollow: Boolean,
        // kandidateid
        var kandidateid: String,
        // 昵称
        var nickname: String,
        // 关注数
        var follow: Int = 0,
        // 粉丝数
        var fans: Int = 0,
        // 动态数
        var post_count: Int = 0,
        // 是否管理员
        var is_admin: Int = 0,
        // 用户动态数据
        var posts: ArrayList<PostVo> = ArrayList()
)
