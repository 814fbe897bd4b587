package cn.garberio.kandidate.utils

import android.content.Context
import android.net.ConnectivityManager
import top.sydedor.appcore.core.GenApp

/**
 * Connectivity check with the application context.
 */
object NetworkUtil {
    @JvmStatic
    fun isNetworkAvailable(): Boolean {
        val cm = GenApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return cm?.activeNetworkInfo?.isConnected == true
    }
}
