package top.sydedor.appcore.util

import android.os.Build

/** Device facts sent to the server as the "agent" of a login. */
object SystemUtil {
    fun getDeviceBrand(): String = Build.BRAND ?: ""

    fun getSystemModel(): String = Build.MODEL ?: ""

    fun getSystemVersion(): String = Build.VERSION.RELEASE ?: ""
}
