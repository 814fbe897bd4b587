/*
 * Carries a file name and path, either of which may be null.
 */
package cn.garberio.kandidate.pojo

data class GetExcel(
    var fileName: String?,
    var filePath: String?
)
