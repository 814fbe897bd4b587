/*
 * Holds one person's creation time as an Int, plus avatar, kandidateid, nickname and user id.
 */
package cn.garberio.kandidate.pojo

data class SignPeopleVo(
        // 时间
        var created_at: Int,
        // 头像
        var header: String,
        // kandidateid
        var kandidateid: String,
        // 昵称
        var nickname: String,
        // 用户id
        var user_id: Int
)
