/*
 * Carries invitation display data as six nullable strings, each defaulting to empty rather than
 * null.
 */
package cn.garberio.kandidate.pojo

data class InviteVo(
        var header :String? = "",
        var kandidateid :String? = "",
        var nickname :String? = "",
        var posts :String? = "",
        var qr :String? = "",
        var text :String? = ""
)
