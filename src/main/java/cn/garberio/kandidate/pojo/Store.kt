/*
 * Holds one store record as a mutable value object whose fields cover audit state, location,
 * counters and contact details; implementing Serializable lets it pass through standard Java
 * serialization.
 */
package cn.garberio.kandidate.pojo

import java.io.Serializable

/**
 * Every property is a var with no default, so each must be supplied at construction; equals,
 * hashCode and copy use them all, and city_name is typed Any so it takes any value.
 */
data class Store (
    var audit: Int,
    var audit_user: Int,
    var city_code: String,
    var city_id: Int,
    var city_name: Any,
    var commend_count: Int,
    var country_id: Int,
    var country_name: String,
    var created_at: Int,
    var deleted_at: Int,
    var email: String,
    var favorite_count: Int,
    var floor: String,
    var has_post: Int,
    var id: Int,
    var is_sale: Int,
    var lat: String,
    var lat_baidu: String,
    var lng: String,
    var lng_baidu: String,
    var name: String,
    var phone: String,
    var poi: String,
    var postcode: String,
    var proof: String,
    var reject_reason: String,
    var source: Int,
    var street: String,
    var street2: String,
    var town_id: Int,
    var town_name: String,
    var type: Int,
    var updated_at: Int,
    var view_count: Int,
    var website: String
):Serializable
