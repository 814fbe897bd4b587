/*
 * Handles the map becoming ready for MapNewFragment by storing the map, capping its zoom and
 * starting an asynchronous style load that continues in StyleLoadedCallback.
 */
package cn.garberio.kandidate.ui.fragment

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import kotlin.jvm.internal.Ref

internal class SetupMapReadyCallback(val fragment: MapNewFragment, val isPer: Ref.BooleanRef) :
    OnMapReadyCallback {
    override fun onMapReady(mapboxMap: MapboxMap) {
        // This is stored before setStyle because StyleLoadedCallback reads fragment.mMapboxMap.
        fragment.mMapboxMap = mapboxMap
        fragment.mMapboxMap.setMaxZoomPreference(MapNewFragment.MAX_ZOOM_LEVEL.toDouble())
        // Passing this lets the style callback reach both the fragment and isPer.
        fragment.mMapboxMap.setStyle(
            "mapbox://styles/kandidateofficial/ckj3o8wxu9gqe19lfirzmgc3p",
            StyleLoadedCallback(this)
        )
    }

}
