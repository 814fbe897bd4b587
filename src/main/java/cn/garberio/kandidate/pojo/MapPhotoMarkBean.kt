/*
 * Pairs image strings with the picture library's Location class, not this package's Location.
 */
package cn.garberio.kandidate.pojo

import java.util.ArrayList

data class MapPhotoMarkBean(
    var images: ArrayList<String>,
    var location: com.luck.picture.lib.entity.Location
)
