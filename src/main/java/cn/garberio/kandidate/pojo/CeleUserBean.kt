/*
 * Holds one user's profile, follower counts, linked platforms and posts as mutable fields, each
 * with a default so an instance can be built with no arguments.
 */
package cn.garberio.kandidate.pojo

/**
 * The flags isSelect and isHidden start true, the list fields start as fresh empty ArrayLists, and
 * kol is the only nullable field.
 */
data class CeleUserBean(
    var id: Int = 0,
    var type: Int = 0,
    var nickname: String = "",
    var kandidateid: String = "",
    var header: String = "",
    var birthday: String = "",
    var country: String = "",
    var city: String = "",
    var follow: Int = 0,
    var fans: Int = 0,
    var third_data: String = "",
    var kol: Kol? = null,
    var kol_platform: ArrayList<Kol_platform> = ArrayList(),
    var posts: ArrayList<PostVo> = ArrayList(),
    var in_cart: Int = 0,
    var isSelect: Boolean = true,
    var apply_status: Int = 0,
    var apply_type: Int = 0,
    var isHidden: Boolean = true
)
