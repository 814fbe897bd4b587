package cn.garberio.kandidate.pojo

/**
 * 轮播Model
 */
data class BannerVo(
    var img: String,
    var created: Long,
    var title: String,
    var id: Int,
    var sort: Int,
    var targetUrl: String,
    var targetType: Int,
    var targetId: Int
)
