/*
 * Describes a named place; store_id defaults to null, unlike the other fields.
 */
package cn.garberio.kandidate.pojo

data class LocationParameter(
    //取名
    var name : String ?="",
    //地址
    var address: String ?="",
    //纬度
    var lat: Double?=0.0,
    //经度
    var lng: Double?=0.0,
    var store_id :Int ?=null
)
