package cn.garberio.kandidate.pojo

//删除接口参数

data class DeleteParameterVo(
    var kol_id: MutableList<Int>? = mutableListOf()
)
