/*
 * Orders locations by CommonUtils.getDistance from each location's original longitude and latitude
 * to the zero point, smallest distance first.
 */
package cn.garberio.kandidate.widget

import com.luck.picture.lib.entity.Location

/**
 * @Description: 地理位置比较器，按由近及远的顺序排列
 */
object PhotoLocationComparator : Comparator<Location> {

    override fun compare(key1: Location, key2: Location): Int =
        CommonUtils.getDistance(
            key1.originalLng, key1.originalLat, 0.0, 0.0
        ).compareTo(
            CommonUtils.getDistance(
                key2.originalLng, key2.originalLat, 0.0, 0.0
            )
        )

}
