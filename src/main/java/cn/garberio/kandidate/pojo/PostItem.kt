/*
 * Serializable record of an item's url, type and dimensions; every field is nullable, with zero or
 * empty defaults.
 */
package cn.garberio.kandidate.pojo

import java.io.Serializable

data class PostItem(
    var id: Int? = 0,
    var object_id: Int? = 0,
    var object_type: Int? = 0,
    var url : String? = "",
    var type : Int? = 0,
    var height : Int? = 0,
    var size : Int? = 0,
    var width : Int? = 0
) : Serializable
