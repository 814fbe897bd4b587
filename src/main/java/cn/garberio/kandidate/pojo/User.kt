/*
 * A Serializable user record whose fields all have defaults, so it can be built with no arguments.
 */
package cn.garberio.kandidate.pojo

import java.io.Serializable

data class User(
    var header: String?="",
    var id: Int? = 0,
    var kandidateid: String?="",
    var nickname: String?="",
    var is_admin: Int = 0):Serializable
{
}
