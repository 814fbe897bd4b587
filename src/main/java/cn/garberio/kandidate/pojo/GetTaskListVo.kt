/*
 * Holds one task-list entry as a mutable data class. Every property defaults to 0 or an empty
 * string, so Kotlin also generates a no-argument constructor, and equality covers all properties.
 */
package cn.garberio.kandidate.pojo

/**
 * Properties are non-null, so an unset value reads as its default; price, price_h and price_l are
 * strings while self_price is an Int, so comparing them needs a conversion first.
 */
data class GetTaskListVo(
        var id: Int = 0,
        var own_id: Int = 0,
        var task_id: Int = 0,
        var user_id: Int = 0,
        var type: Int = 0,
        var name: String = "",
        var city: String = "",
        var platform: String = "",
        var shop_type: String = "",
        var address: String = "",
        var cover: String = "",
        var brand_name: String = "",
        var content: String = "",
        var images: String = "",
        var task_type: Int = 0,
        var price: String = "",
        var number: Int = 0,
        var fans: Int = 0,
        var finish_date: Int = 0,
        var phone: String = "",
        var apply_type: Int = 0,
        var apply_status: Int = 0,
        var status: Int = 0,
        var isDisplay: Int = 0,
        var created_at: Int = 0,
        var fans_h: Int = 0,
        var fans_l: Int = 0,
        var price_h: String = "",
        var price_l: String = "",
        var self_price: Int = 0
)
