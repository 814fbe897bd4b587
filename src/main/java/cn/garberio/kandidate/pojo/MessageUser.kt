/*
 * User within a message; all four nullable fields default to empty or zero.
 */
package cn.garberio.kandidate.pojo

data class MessageUser(
    var header: String? = "",
    var id: Int? = 0,
    var kandidateid: String? = "",
    var nickname: String? = ""
)
