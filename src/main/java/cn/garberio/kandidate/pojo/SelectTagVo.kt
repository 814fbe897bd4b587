package cn.garberio.kandidate.pojo

/**
 * 选择标签的兴趣
 */
data class SelectTagVo(
        // id
        var id: Int,
        // name
        var name: String
)
