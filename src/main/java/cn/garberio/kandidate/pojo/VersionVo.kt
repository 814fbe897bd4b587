/*
 * A version record; every field is required, with no defaults.
 */
package cn.garberio.kandidate.pojo

data class VersionVo(var id: Int,
                     var type: Int,
                     var version: String,
                     var content: String,
                     var android: String)
