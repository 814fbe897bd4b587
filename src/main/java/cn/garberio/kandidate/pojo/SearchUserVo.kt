/*
 * Mutable data holder where only is_admin has a default, an Int set to 0.
 */
package cn.garberio.kandidate.pojo

data class SearchUserVo(
    var header: String,
    var id: Int,
    var isFollow: Boolean,
    var jiguang: String,
    var kandidateid: String,
    var nickname: String,
    var is_admin :Int = 0
)
