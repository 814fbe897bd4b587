/*
 * Checks whether location providers are on, tries to switch GPS on through a settings broadcast,
 * and registers a listener that copies each fix into GenApp.lat and GenApp.lng. Reading isOpen is
 * also what fetches the LocationManager, so getGPSConfi reads it before using locationManager. The
 * stop method removes that same listener. Updates are requested every 1000 ms with no minimum
 * distance.
 */
package cn.garberio.kandidate.utils

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import androidx.core.app.ActivityCompat
import top.sydedor.appcore.core.GenApp

class LocationUtils(private val activity: Activity) {
    /**
     * Null until isOpen is first read; stop uses a safe call, so it does nothing when called
     * before that.
     */
    var locationManager: LocationManager? = null
    /**
     *
     * 判断GPS是否开启
     *
     * @return true表示开启
     */
    val isOpen: Boolean
        get() {
            // Assigned again on every read instead of being cached.
            locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // 通过GPS卫星定位，定位级别可以精确到街（通过24颗卫星定位，在室外和空旷的地方定位准确、速度快）
            val gps = locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
            // 通过WLAN或移动网络(3G/2G)确定的位置（也称作AGPS，辅助GPS定位。主要用于在室内或遮盖物（建筑群或茂密的深林等）密集的地方定位）
            val network = locationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            return gps || network
        }

    /**
     *
     * 强制帮用户打开GPS
     */
    fun openGPS() {
        val GPSIntent = Intent()
        GPSIntent.setClassName(
                "com.android.settings",
                "com.android.settings.widget.SettingsAppWidgetProvide"
        )
        GPSIntent.addCategory(Intent.CATEGORY_ALTERNATIVE)
        GPSIntent.data = Uri.parse("custom:3")
        try {
            // Sends the intent as a broadcast through a PendingIntent with request code 0 and no
            // flags; a cancelled intent is only logged.
            PendingIntent.getBroadcast(activity, 0, GPSIntent, 0).send()
        } catch (e: PendingIntent.CanceledException) {
            e.printStackTrace()
        }
    }

    /**
     *
     * 获取经纬度
     */
    fun getGPSConfi() {
        if (! isOpen) {
            openGPS()
        }
        // Non-null here only because isOpen was just read. The network provider is preferred, and
        // GPS is used when network is off.
        if (locationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            // Permission is checked against the GenApp application context; holding either fine or
            // coarse location is enough to continue.
            if (ActivityCompat.checkSelfPermission(
                            GenApp.getInstance(),
                            Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                            GenApp.getInstance(),
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
            ) {
                // 没有定位权限，不请求位置更新
                return
            }
            if (! isOpen) {
                openGPS()
            }
            locationManager!!.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER, 1000, 0f,
                    listener
            )
        } else {
            if (! isOpen) {
                openGPS()
            }
            locationManager!!.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, 1000, 0f,
                    listener
            )
        }
    }

    /** Removes the listener that getGPSConfi registered. */
    fun stop() {
        locationManager?.removeUpdates(listener)
    }

    /**
     *
     * 重写方法
     */
    private val listener: LocationListener =
            object : LocationListener {
                // The status and provider callbacks are left empty, so only onLocationChanged has
                // an effect.
                override fun onStatusChanged(
                        provider: String,
                        status: Int,
                        extras: Bundle
                ) {
                }

                override fun onProviderEnabled(provider: String) {
                }

                override fun onProviderDisabled(provider: String) {
                }

                override fun onLocationChanged(location: Location) {
                    // Writes into shared global fields, so each new fix overwrites the previous
                    // one for every reader of GenApp.
                    GenApp.lat = location.latitude //纬度
                    GenApp.lng = location.longitude //经度
                }
            }
}
