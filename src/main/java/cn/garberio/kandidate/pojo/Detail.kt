/*
 * Six nullable fields; numbers default to zero, extend to empty.
 */
package cn.garberio.kandidate.pojo

data class Detail(
    var action: Int? = 0,
    var created_at: Int?=0,
    var extend: String? = "",
    var id: Int? =0 ,
    var message_id: Int?=0,
    var object_id: Int?=0
)
