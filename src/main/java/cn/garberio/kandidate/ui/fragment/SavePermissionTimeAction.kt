/*
 * When invoked, saves the current wall-clock time under the PERMISSION_LAST_TIME config key.
 */
package cn.garberio.kandidate.ui.fragment

import top.sydedor.appcore.core.GenApp

object SavePermissionTimeAction : () -> Unit {
    override fun invoke() {
        // Epoch milliseconds; the division below truncates, so 1234567 ms is saved as 1234.
        val requestPermissionTime = System.currentTimeMillis()
        // Stored in seconds
        GenApp.preferencesHelper.saveConfig(
            "PERMISSION_LAST_TIME",
            requestPermissionTime / 1000
        )
    }
}
