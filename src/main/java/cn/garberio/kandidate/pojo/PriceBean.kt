/*
 * Holds four integer prices, each defaulting to zero, in a data class.
 */
package cn.garberio.kandidate.pojo

data class PriceBean(
    var video_price: Int = 0,
    var image_price: Int = 0,
    var shop_price: Int = 0,
    var live_price: Int = 0
)
