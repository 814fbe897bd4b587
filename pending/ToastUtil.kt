package cn.garberio.kandidate.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import top.sydedor.appcore.core.GenApp

/**
 * Toasts on the main thread with the application context.
 */
object ToastUtil {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun show(msg: String?) = toast(msg, Toast.LENGTH_LONG)

    @JvmStatic
    fun show(@StringRes id: Int) = show(GenApp.getInstance().getString(id))

    @JvmStatic
    fun showShort(msg: String?) = toast(msg, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showShort(@StringRes id: Int) = showShort(GenApp.getInstance().getString(id))

    private fun toast(msg: String?, length: Int) {
        if (msg.isNullOrEmpty()) return
        val r = Runnable { Toast.makeText(GenApp.getInstance(), msg, length).show() }
        if (Looper.myLooper() == Looper.getMainLooper()) r.run() else handler.post(r)
    }
}
