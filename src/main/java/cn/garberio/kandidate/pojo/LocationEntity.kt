/*
 * Groups two nullable lists, both null by default: Kandidate and ThirdpartyDate.
 */
package cn.garberio.kandidate.pojo

data class LocationEntity(
    //附近的用户
    var kandidate: List<Kandidate>?=null,
    //附近的地点
    var thirdpartyDate: List<ThirdpartyDate>?=null
)
