/*
 * Holds a banner image URL and view type, defaulting to empty and -1.
 */
package cn.garberio.kandidate.pojo

class NewBannerVo(
    var imageUrl:String = "",
    var viewType:Int = -1
)
