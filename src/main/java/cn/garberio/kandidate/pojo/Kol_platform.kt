/*
 * Holds one platform account record for an own_id: profile text, follower, like, comment and post
 * counts, paired _l/_h prices for video, image, shop and live, plus flags and a creation
 * timestamp.
 */
package cn.garberio.kandidate.pojo

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor, and the
 * generated equals, hashCode and copy cover all of the fields, isCheck included.
 */
data class Kol_platform (
        var id:Int=0,
        var own_id:Int=0,
        var type:Int=0,
        var url:String="",
        var user_id:String="",
        var header:String="",
        var username:String="",
        var follower:Int=0,
        var likes:Int=0,
        var comments:Int=0,
        var posts:Int=0,
        var gender: Int=0,
        var has_coin:Int=0,
        var created_at:Long=0L,
        var video_price_l:Double=0.0,
        var video_price_h: Double=0.0,
        var image_price_l:Double=0.0,
        var image_price_h: Double=0.0,
        var shop_price_l:Double=0.0,
        var shop_price_h: Double=0.0,
        var live_price_l:Double=0.0,
        var live_price_h: Double=0.0,
        var isCheck:Boolean=false,
        var file:String="",
        var status: Int=0

)
