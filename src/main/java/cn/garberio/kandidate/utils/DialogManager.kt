/*
 * Keeps at most one progress dialog in a shared field. Showing a new one first dismisses the old
 * one. updateLoadingMessage edits whichever dialog is current, and dismissProgressDialog closes it
 * and clears the field.
 */
package cn.garberio.kandidate.utils

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context

/**
 * One shared loading dialog for the base activity and fragment.
 */
object DialogManager {
    private var dialog: ProgressDialog? = null

    fun showProgressDialog(context: Context?, message: String?) = showProgressDialog(context, message, true)

    fun showProgressDialog(context: Context?, message: String?, cancelable: Boolean) {
        // A null context or a finishing activity shows nothing and leaves any current dialog in
        // place.
        if (context == null || (context is Activity && context.isFinishing)) return
        dismissProgressDialog()
        dialog = ProgressDialog(context).apply {
            setMessage(message ?: "")
            setCancelable(cancelable)
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    fun updateLoadingMessage(message: String) {
        dialog?.setMessage(message)
    }

    fun dismissProgressDialog() {
        try {
            dialog?.takeIf { it.isShowing }?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Cleared even when dismiss throws, so the next show starts fresh.
        dialog = null
    }
}
