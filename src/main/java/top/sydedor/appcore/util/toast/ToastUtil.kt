package top.sydedor.appcore.util.toast

import android.widget.Toast
import androidx.annotation.StringRes
import top.sydedor.appcore.core.GenApp

/** Short toasts on the application context; a null or empty message shows nothing. */
object ToastUtil {
    private var toast: Toast? = null

    /** Shows msg, formatted with args when there are any. */
    fun showShort(msg: String?, vararg args: Any) {
        if (msg.isNullOrEmpty()) return
        show(if (args.isEmpty()) msg else String.format(msg, *args))
    }

    fun showShort(@StringRes id: Int) {
        show(GenApp.instance.getString(id))
    }

    private fun show(text: CharSequence) {
        toast?.cancel()
        toast = Toast.makeText(GenApp.instance, text, Toast.LENGTH_SHORT).also { it.show() }
    }
}
