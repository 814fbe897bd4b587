package cn.garberio.kandidate.pojo

/**
 * 地理/地址编码返回值
 */
data class CityResult(
    var location: Location,
    var business: String,
    var formatted_address: String
)
