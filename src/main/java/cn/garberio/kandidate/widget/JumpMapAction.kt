/*
 * A position callback that reads a map label from the list and opens the matching map through
 * CommonUtils, passing the stored title, coordinates and coordinate value.
 */
package cn.garberio.kandidate.widget

import android.content.Context

import cn.garberio.kandidate.R

/**
 * @Description: 跳转地图的点击监听
 */
class JumpMapAction(
    private val list: ArrayList<String>,
    private val context: Context,
    private val titleAddress: String,
    private val userLat: Double,
    private val userLng: Double,
    private val coordinate: Int,
): (Int) -> Unit {

    override fun invoke(position: Int) {
        val mapPackageName = list[position]
        // Labels are compared with string resources, so list entries must equal those exact texts;
        // any other entry does nothing.
        if (mapPackageName == context.getString(R.string.amap)){
            CommonUtils.jumpMiniMap(context, titleAddress, userLat, userLng, coordinate)
        } else if (mapPackageName == context.getString(R.string.baidu_map)){
            CommonUtils.jumpBaiDuMap(context, titleAddress, userLat, userLng, coordinate)
        }
    }
}
