/*
 * Plain data holder whose six properties are all required and non-nullable.
 */
package cn.garberio.kandidate.pojo

data class BlockUserVo(
    var blockId: Int,
    var created: Long,
    var name: String,
    var id: Int,
    var avatar: String,
    var userId: Int
)
