/*
 * Collects task-list query parameters; page defaults to 1 and everything else to empty or zero.
 */
package cn.garberio.kandidate.pojo

data class GetTaskListParameter(
    var keyword: String = "",
    var city: String = "",
    var platform: String = "",
    var type: Int = 0,
    var price_type: Int = 0,
    var price_min: Int = 0,
    var price_max: Int = 0,
    var fans_min: Int = 0,
    var fans_max: Int = 0,
    var tag: String = "",
    var page: Int = 1
)
