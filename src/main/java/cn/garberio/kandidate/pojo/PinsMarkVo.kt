package cn.garberio.kandidate.pojo

/**
 * Map pins response. distance maps a zoom level to its scan distance; radius is the scan radius
 * for own pins; stores are the ids of the stores listed under the map.
 */
data class PinsMarkVo(
    var data: MutableList<MarkData> = ArrayList(),
    var distance: Map<Int, Double> = HashMap(),
    var radius: Double = 0.0,
    var stores: ArrayList<Int>? = null
)
