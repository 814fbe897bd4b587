package cn.garberio.kandidate.pojo

//常见问题

data class FaqVo(
    //问题描述
    var des: String,
    var created: Long,
    var id: Int,
    var sort: Int,
    //问题标题
    var title: String
)
