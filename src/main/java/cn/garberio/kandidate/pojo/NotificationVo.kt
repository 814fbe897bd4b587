/*
 * Mutable holder whose fields are all non-nullable: Int fields plus two Long fields, created and
 * updated. Each defaults to zero, so a no-argument instance is valid.
 */
package cn.garberio.kandidate.pojo

data class NotificationVo(
    var pointsAvaliable: Int = 0,
    var like: Int = 0,
    var itemShop: Int = 0,
    var created: Long = 0,
    var postShop: Int = 0,
    var update: Int = 0,
    var follow: Int = 0,
    var userId: Int = 0,
    var itemShipped: Int = 0,
    var postKandidate: Int = 0,
    var deleted: Int = 0,
    var id: Int = 0,
    var updated: Long = 0,
    var comment: Int = 0,
    var orderTaken: Int = 0
)
