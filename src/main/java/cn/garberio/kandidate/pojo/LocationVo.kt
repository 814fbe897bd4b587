package cn.garberio.kandidate.pojo

/**
 * Same fields and defaults as LocationAddress; the two types are not interchangeable.
 */
data class LocationVo(
    //百度经纬度
    var bd_lat: String? = "",
    //百度经纬度
    var bd_lng: String? = "",
    //真实经纬度
    var lat: Double? = 0.0,
    //真实经纬度
    var lng: Double?=0.0
)
