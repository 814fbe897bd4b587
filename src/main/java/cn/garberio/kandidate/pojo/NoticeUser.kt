/*
 * Holds two nullable Int fields; NoticeListVo nests it in its user field.
 */
package cn.garberio.kandidate.pojo

data class NoticeUser(
    var type: Int? = 0,
    var is_audit: Int? = 0
)
