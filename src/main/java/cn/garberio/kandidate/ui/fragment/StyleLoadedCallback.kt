/*
 * Finishes map setup once the style has loaded. It turns off the compass and the rotate and tilt
 * gestures, activates the location component and moves the camera to the last known location or a
 * fixed default. On the first load it also runs the fragment's one-time setup. Everything goes
 * through the SetupMapReadyCallback parent, which holds the fragment and the shared permission
 * flag.
 */
package cn.garberio.kandidate.ui.fragment

import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions
import com.mapbox.mapboxsdk.location.modes.CameraMode
import com.mapbox.mapboxsdk.maps.Style

internal class StyleLoadedCallback (private val parent: SetupMapReadyCallback):Style.OnStyleLoaded{
    override fun onStyleLoaded(style: Style) {
        //关闭指南针及旋转、倾斜手势
        val uiSettings = parent.fragment.mMapboxMap.uiSettings
        uiSettings.isCompassEnabled = false
        uiSettings.isRotateGesturesEnabled = false
        uiSettings.isTiltGesturesEnabled = false

        //  初始化位置显示,使用默认引擎
        val locationComponentActivationOptions = LocationComponentActivationOptions.builder(
            parent.fragment.requireContext(),
            style
        ).useDefaultLocationEngine(true)
            .build()
        val locationComponent = parent.fragment.mMapboxMap.locationComponent
        locationComponent.activateLocationComponent(locationComponentActivationOptions)
        // isPer is a shared BooleanRef, so its value is read now, when the style loads, not when
        // the callbacks were created.
        locationComponent.isLocationComponentEnabled =
            parent.isPer.element
        // The location component must be activated before its enabled flag and camera mode are
        // set.
        locationComponent.cameraMode = CameraMode.TRACKING_GPS_NORTH
        //获取上次的位置,可能没有
        val lastKnownLocation = parent.fragment.mMapboxMap.locationComponent.lastKnownLocation
        // Both branches use zoom 3.0; only the target changes, and the fixed coordinates are used
        // when no earlier fix exists.
        if (lastKnownLocation == null) {
            parent.fragment.mMapboxMap.moveCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition.Builder()
                        .target(LatLng(39.5420, 116.2529))
                        .zoom(3.0).build()
                )
            )
        } else {
            parent.fragment.mMapboxMap.moveCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition.Builder()
                        .target(LatLng(lastKnownLocation.latitude,lastKnownLocation.longitude))
                        .zoom(3.0).build()
                )
            )
        }

        //必须只执行一次
        if (parent.fragment.isFirst){
            // isFirst is cleared at the end of this block, so later style loads skip location
            // init, the category request and the gesture setup.
            parent.fragment.initLocation()
            //获取地图所有分类信息
            parent.fragment.mPresenter.getCategory()
            parent.fragment.setAllGestures()
            //用于防止多次
            parent.fragment.isFirst = false

        }
    }
}
