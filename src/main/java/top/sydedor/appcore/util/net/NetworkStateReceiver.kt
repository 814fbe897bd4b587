/*
 * Shows the network-unavailable toast when a connectivity broadcast arrives and no active network
 * is connected. The companion holds at most one receiver, registered on the application context.
 */
package top.sydedor.appcore.util.net

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import top.sydedor.appcore.R
import top.sydedor.appcore.util.toast.ToastUtil

/**
 * Watches connectivity changes while registered (MainActivity registers it while resumed) and
 * tells the user when the network is lost.
 */
class NetworkStateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        @Suppress("DEPRECATION")
        if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION && !NetWorkUtil.isNetworkConnected(context)) {
            ToastUtil.showShort(R.string.appcore_network_unavailable)
        }
    }

    companion object {
        private var receiver: NetworkStateReceiver? = null

        @JvmStatic
        fun registerNetworkStateReceiver(context: Context) {
            // Repeat calls are ignored, so no duplicate receiver is registered and each drop shows
            // only one toast.
            if (receiver != null) return
            val r = NetworkStateReceiver()
            @Suppress("DEPRECATION")
            context.applicationContext.registerReceiver(r, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
            receiver = r
        }

        @JvmStatic
        fun unRegisterNetworkStateReceiver(context: Context) {
            val r = receiver ?: return
            // The field is cleared first, so an unregister without a prior register does nothing
            // and a later register starts fresh.
            receiver = null
            context.applicationContext.unregisterReceiver(r)
        }
    }
}
