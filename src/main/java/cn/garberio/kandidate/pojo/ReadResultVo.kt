/*
 * Pairs two lists of ReadVo, named recommend and data, in one result.
 */
package cn.garberio.kandidate.pojo

data class ReadResultVo(
        var recommend: List<ReadVo>,
        var data: List<ReadVo>
)
