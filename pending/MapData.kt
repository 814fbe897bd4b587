package cn.garberio.kandidate.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import top.sydedor.appcore.core.GenApp
import java.util.Locale

/**
 * Takes the best last known position (when location permission is granted), keeps it in
 * GenApp.lat/lng and saves "LAT", "LNG", "CITY" and "PROVINCE" in the prefs.
 */
object MapData {
    @JvmStatic
    fun startLocation() {
        val context = GenApp.getInstance()
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) return
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
        val location: Location = try {
            lm.getProviders(true).mapNotNull { lm.getLastKnownLocation(it) }.maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        } ?: return
        GenApp.lat = location.latitude
        GenApp.lng = location.longitude
        val prefs = GenApp.getPreferencesHelper()
        prefs.saveConfig("LAT", location.latitude.toString())
        prefs.saveConfig("LNG", location.longitude.toString())
        Thread {
            try {
                Geocoder(context, Locale.getDefault()).getFromLocation(location.latitude, location.longitude, 1)
                    ?.firstOrNull()?.let {
                        prefs.saveConfig("CITY", it.locality ?: "")
                        prefs.saveConfig("PROVINCE", it.adminArea ?: "")
                    }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.start()
    }
}
