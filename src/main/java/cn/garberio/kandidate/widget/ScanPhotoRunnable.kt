/*
 * A background task that fills the shared location-to-path map from EXIF GPS tags, in the same way
 * as the first scan, and only while the map is empty. CommonUtils.induceCameraMarker then takes
 * the map, the radius and the centre. A mutable copy of its result goes to
 * CommonUtils.inducePhoto, together with the zoom level and the zoomDistance table. The list that
 * comes back is posted on the app bus as the scan-finished event.
 */
package cn.garberio.kandidate.widget

import android.content.Context
import android.media.ExifInterface
import java.io.IOException

import com.luck.picture.lib.entity.Location
import com.mapbox.mapboxsdk.geometry.LatLng

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.model.pojo.MessageDataEvent

/**
 * @Description: 获取相册的照片的任务
 */
class ScanPhotoRunnable(
        private val photoData: MutableMap<Location, String>,
        private val context: Context,
        private val radius: Double,
        private val centerLocation: LatLng,
        private val zoomLevel: Int,
        private val zoomDistance: Map<Int, Double>
) : Runnable {

    override fun run() {
        // A map that already has entries is reused, so later runs skip reading files and only
        // recompute the selection.
        if (photoData.isEmpty()){
            for (path in CommonUtils.getPhoto(context)){
                val exifInterface = try { ExifInterface(path) } catch (e: IOException) { continue }
                val locationArray = DoubleArray(2)
                val latitude: String? = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE)
                val longitude: String? = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE)
                val latitudeRef: String? = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF)
                val longitudeRef: String? = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF)

                // All four GPS tags must be present, or the photo is left out.
                if (latitude != null && longitude != null && latitudeRef != null && longitudeRef != null) {
                    locationArray[0] = CommonUtils.convertRationalLatLonToFloat(latitude, latitudeRef)
                    locationArray[1] = CommonUtils.convertRationalLatLonToFloat(longitude, longitudeRef)

                    val location = Location("",0.0,0.0,locationArray[0],locationArray[1],"")
                    photoData[location] = path
                }
            }
        }

        val cameraMarkerList = CommonUtils.induceCameraMarker(photoData, radius, centerLocation)
        // toMutableMap gives inducePhoto its own map to work on, separate from the marker result.
        val photoList = CommonUtils.inducePhoto(zoomLevel, zoomDistance, cameraMarkerList.toMutableMap())

        // Unlike the first scan, this event carries the computed photo list as its payload.
        GenApp.bus.post(MessageDataEvent("on_photo_scan_finish", photoList))
    }
}
