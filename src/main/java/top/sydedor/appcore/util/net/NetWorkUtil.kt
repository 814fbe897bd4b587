package top.sydedor.appcore.util.net

import android.content.Context
import android.net.ConnectivityManager

object NetWorkUtil {
    /** True when the device has an active network that is connected. */
    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }
}
