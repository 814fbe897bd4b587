/*
 * A background task that fills the shared location-to-path map from the GPS tags in each photo's
 * EXIF data, but only while the map is empty. It then posts a first-scan-finished event on the app
 * bus. If the map already has entries, the scan is skipped, but the event is still posted.
 */
package cn.garberio.kandidate.widget

import android.content.Context
import android.media.ExifInterface

import com.luck.picture.lib.entity.Location

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.model.pojo.MessageDataEvent

/**
 * @Description: 首次扫描相册照片的任务
 */
class ScanFirstPhotoRunnable(
    private val photoData: MutableMap<Location, String>,
    private val context: Context,
): Runnable {

    override fun run() {
        if (photoData.isEmpty()){
            for (path in CommonUtils.getPhoto(context)){
                // A photo whose EXIF data cannot be read is skipped, and the scan goes on to the
                // next path.
                val exifInterface = try { ExifInterface(path) } catch (e: java.io.IOException) { continue }
                val locationArray = DoubleArray(2)
                val latitude: String? = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE)
                val longitude: String? = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE)
                val latitudeRef: String? = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF)
                val longitudeRef: String? = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF)

                // All four GPS tags must be present; a photo missing any of them is left out of
                // the map.
                if (latitude != null && longitude != null && latitudeRef != null && longitudeRef != null) {
                    locationArray[0] = CommonUtils.convertRationalLatLonToFloat(latitude, latitudeRef)
                    locationArray[1] = CommonUtils.convertRationalLatLonToFloat(longitude, longitudeRef)

                    // Only the fourth and fifth constructor arguments hold the converted
                    // coordinates; the other fields are empty or zero.
                    val location = Location("",0.0,0.0,locationArray[0],locationArray[1],"")
                    photoData[location] = path
                }
            }
        }

        // The event carries an empty payload, so it only signals that the scan is done.
        GenApp.bus.post(MessageDataEvent("on_photo_scan_first_finish", ""))
    }
}
