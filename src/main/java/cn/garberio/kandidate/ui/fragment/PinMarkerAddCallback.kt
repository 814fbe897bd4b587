/*
 * When invoked, places a MarkerView at the pin's coordinates on the fragment's map if the fragment
 * has no such marker yet. It records the pin in pinsMarkerData and hands itself to a
 * PinMarkerChooseListener. Nothing happens once the fragment is detached.
 */
package cn.garberio.kandidate.ui.fragment

import android.view.View
import cn.garberio.kandidate.pojo.MarkData
import cn.garberio.kandidate.widget.MapMarkerView
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.plugins.markerview.MarkerView

class PinMarkerAddCallback(val fragment: MapNewFragment, val mapPhotoMarkerView: MapMarkerView, val data: MarkData) : () -> Unit {
    override fun invoke() {
        val mapPinPointMarkerPosition = LatLng(data.lat, data.lng)
        if (fragment.isAdded) {
            val mapPinPointMarker = MarkerView(mapPinPointMarkerPosition, mapPhotoMarkerView)
            if (!fragment.hasMarker(mapPinPointMarker)) {
                fragment.markerViewManager?.addMarker(mapPinPointMarker)
                fragment.showMarkerAnim(mapPinPointMarker)
            }
            data.isInDisplay = mapPinPointMarker.view.visibility == View.VISIBLE
            // The key joins latitude and longitude, so lat 31.2 and lng 121.5 give "31.2-121.5";
            // pins at equal coordinates overwrite each other.
            fragment.pinsMarkerData["${data.lat}-${data.lng}"] = data
            mapPhotoMarkerView.onChooseListener = PinMarkerChooseListener(this)
        }
    }
}
