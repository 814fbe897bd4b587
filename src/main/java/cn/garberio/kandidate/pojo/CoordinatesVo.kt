package cn.garberio.kandidate.pojo

/**
 * Every field is required and non-null; lat and lng are Doubles, unlike DescriptionVo's String
 * coordinates.
 */
data class CoordinatesVo(
    //门店ID
    var id: Int,
    //门店logo
    var img: String,
    //纬度
    var lat: Double,
    //经度
    var lng: Double,
    //门店名称
    var name: String,
    //门店社交平台账户数量
    var store_count: Int

)
