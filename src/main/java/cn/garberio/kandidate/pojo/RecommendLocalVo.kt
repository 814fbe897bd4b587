/*
 * Describes one nearby place as a mutable data class with nullable text fields, coordinates and an
 * optional nested location.
 */
package cn.garberio.kandidate.pojo

/**
 * Every property has a default, so an instance can be built with no arguments: strings start
 * empty, coordinates at 0.0 and location null.
 */
data class RecommendLocalVo(
        var address: String? = "",
        var area: String? = "",
        var businessarea: String? = "",
        var city: String? = "",
        var direction: String? = "",
        var distance: String? = "",
        var id: String? = "",
        var lat: Double? = 0.0,
        var lng: Double? = 0.0,
        var location: LocationVo?=null,
        var name: String? = "",
        var poiweight: String? = "",
        var province: String? = "",
        var street: String? = "",
        var tel: String? = "",
        var type: String? = ""
)
