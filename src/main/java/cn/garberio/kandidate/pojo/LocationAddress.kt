/*
 * Holds coordinates both as nullable strings and as nullable doubles.
 */
package cn.garberio.kandidate.pojo

data class LocationAddress(
    //百度经纬度
    var bd_lat: String? = "",
    //百度经纬度
    var bd_lng: String? = "",
    //真实经纬度
    var lat: Double? = 0.0,
    //真实经纬度
    var lng: Double?=0.0
)
