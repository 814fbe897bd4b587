/*
 * Mutable data holder with no defaults, so every field must be supplied.
 */
package cn.garberio.kandidate.pojo

data class RequestUserVo(
    var created: Long,
    var name: String,
    var id: Int,
    var avatar: String,
    var type:Int,
    var userId:Int,
    var status:Int
)
