package cn.garberio.kandidate.pojo

//分类详情返回字段

class DescriptionVo(
    //分类ID
    var id: Int = 0,
    //分类封面
    var img: String = "",
    //分类经度
    var lng: String = "",
    //分类纬度
    var lat: String = "",
    var parent_id: Int = 0,
    //分类路径
    var path: String = "",
    var level: Int = 0,
    var sort: Int = 0,
    var deleted_at: Int = 0,
    //分类名
    var name: String = "",
    //分类描述
    var desc: String = "",
    //分类多个图片
    var descImgs: ArrayList<String> = ArrayList()
)
