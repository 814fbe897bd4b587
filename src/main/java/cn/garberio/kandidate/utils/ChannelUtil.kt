package cn.garberio.kandidate.utils

import android.content.Context
import android.content.pm.PackageManager

/**
 * The market channel the app was built for, read from the manifest meta-data "CHANNEL"
 * ("official" when absent).
 */
object ChannelUtil {
    @JvmStatic
    fun getChannel(context: Context): String = try {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get("CHANNEL")?.toString() ?: "official"
    } catch (e: Exception) {
        "official"
    }
}
