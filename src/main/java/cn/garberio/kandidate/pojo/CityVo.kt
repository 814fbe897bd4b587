package cn.garberio.kandidate.pojo

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize serializes every constructor property; country is optional and defaults to empty.
 */
@Parcelize
data class CityVo(
    var id: Int, // Id
    var img: String, // 地区图片
    var lng: Double, // 经度
    var lat: Double, // 纬度
    var parent_id: Int, // 父级ID
    var level: Int, // 等级
    var sort: Int, // 排序
    var deleted_at: Int, // 状态
    var name: String, // 地区名称
    var desc: String, // 介绍
    var country: String = ""
) : Parcelable
