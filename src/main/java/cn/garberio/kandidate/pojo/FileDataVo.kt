/*
 * Pairs a type string with a url; neither has a default.
 */
package cn.garberio.kandidate.pojo

data class FileDataVo(
    //文件类型
    var type: String,
    //云端文件路径
    var url: String
    )
