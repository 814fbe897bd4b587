/*
 * Record with a tag list and four prices, each held as a string.
 */
package cn.garberio.kandidate.pojo

data class Kol(var id:Int = 0, var user_id: Int = 0, var score: Float = 0f, var tag: ArrayList<String> = arrayListOf(), var video_price: String = "", var image_price: String = "", var shop_price: String = "", var live_price: String = ""){}
