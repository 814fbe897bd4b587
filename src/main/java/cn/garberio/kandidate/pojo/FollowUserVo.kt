/*
 * Pairs a follow record's user ids and creation value with a nested user profile.
 */
package cn.garberio.kandidate.pojo

data class FollowUserVo(
    var id: Int,
    var user_id: Int,
    var follow_id: Int,
    var created_at: Int,
    var isFollow: Boolean,
    var user: FollowUser
) {
    /**
     * Only is_admin has a default, which is 0.
     */
    data class FollowUser(
        var id: Int,
        var nickname: String,
        var kandidateid: String,
        var header: String,
        var follow: Int,
        var is_admin: Int = 0,
        var fans: Int
    )
}
