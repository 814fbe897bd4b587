/*
 * Maps a throwable to a message from the app's resources, shows it as a short toast and returns
 * the same text.
 */
package top.sydedor.appcore.util.net

import top.sydedor.appcore.R
import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.network.RetrofitInterceptor
import top.sydedor.appcore.util.toast.ToastUtil
import top.sydedor.core.exception.QuitException
import java.io.IOException
import retrofit2.HttpException

/** Turns a request error into a message for the user, shows it as a toast and returns it. */
object HttpErrorHelper {
    fun ofMsg(e: Throwable): String {
        val app = GenApp.instance
        // The first matching branch wins, so the network-error and quit types are checked before
        // the general IOException. Example: an HTTP 404 gives the request-failed text followed by
        // " (404)".
        val msg = when (e) {
            is RetrofitInterceptor.NetworkErrorException -> app.getString(R.string.appcore_network_unavailable)
            is QuitException -> e.message ?: app.getString(R.string.appcore_request_failed)
            is HttpException -> app.getString(R.string.appcore_request_failed) + " (" + e.code() + ")"
            is IOException -> app.getString(R.string.appcore_network_unavailable)
            else -> app.getString(R.string.appcore_request_failed)
        }
        ToastUtil.showShort(msg)
        return msg
    }
}
