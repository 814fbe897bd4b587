/*
 * Mutable holder for a file's type, URL, size and dimensions.
 */
package cn.garberio.kandidate.pojo

data class FileVo(
    var type: String = "",
    var url: String = "",
    var size: Long = 1,
    var width: Int = 0,
    var height: Int = 0
)
