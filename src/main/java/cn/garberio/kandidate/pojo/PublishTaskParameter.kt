/*
 * Holds the fields for publishing a task in one mutable data class, so callers can set them one at
 * a time and pass the whole set on together.
 */
package cn.garberio.kandidate.pojo

/**
 * Every property has a default, so an instance can be built with no arguments: nullable fields
 * start as null, non-null strings as empty and numbers as zero.
 */
data class PublishTaskParameter(
        var id: Int? = null,
        var name: String= "",
        var type: Int= 0,
        var city: String? = null,
        var platform: List<Int>? = null,
        var brand_name: String? = null,
        var shop_type: String? = null,
        var address: String? = null,
        var cover: String = "",
        var content: String? = null,
        var images: List<String>? = null,
        var task_type: Int= 0,
        var self_price: Int= 0,
        var price_l: Int= 0,
        var price_h: Int= 0,
        var number: Int= 0,
        var fans_l: Int= 0,
        var fans_h: Int= 0,
        var tag: List<Int>? = null,
        var custom_tag: List<String>? = null,
        var finish_date: Long= 0L,
        var phone: String= "",
        var user: List<Int>? = null
)
