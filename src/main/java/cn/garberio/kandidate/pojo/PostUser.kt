/*
 * Serializable user record; is_admin is the only non-nullable field, defaulting to zero.
 */
package cn.garberio.kandidate.pojo

import java.io.Serializable

data class PostUser(
    var id: Int? = 0,
    var nickname: String? = "",
    var kandidateid: String? = "",
    var is_admin: Int = 0,
    var header: String? = ""
) : Serializable
