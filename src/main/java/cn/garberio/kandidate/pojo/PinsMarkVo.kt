package cn.garberio.kandidate.pojo

/** Map pins response. */
data class PinsMarkVo(var data: MutableList<MarkData> = ArrayList())
