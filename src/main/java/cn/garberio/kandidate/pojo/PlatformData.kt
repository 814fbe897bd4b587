package cn.garberio.kandidate.pojo

import java.io.Serializable

/** A KOL's account on a third-party platform (type as in Constant.thirdDataNameMap). */
data class PlatformData(
    var type: Int = 0,
    var header: String? = "",
    var username: String? = "",
    var likes: String = "0",
    var follower: String = "0",
    var url: String = "",
    var id: Int = 0
) : Serializable
