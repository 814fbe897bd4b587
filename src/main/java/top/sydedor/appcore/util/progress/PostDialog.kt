/*
 * Holds one dialog at a time. showProgress first closes any dialog still held, then shows a
 * non-cancelable padded spinner, with the text below it when given, until dismiss is called.
 */
package top.sydedor.appcore.util.progress

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** One modal progress dialog at a time, shown while a request runs. */
object PostDialog {
    private var dialog: Dialog? = null

    fun showProgress(context: Context, msg: String) {
        dismiss()
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            // This is 24 dp in pixels; for example, density 2.0 gives 48 px.
            val pad = (24 * context.resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
            addView(ProgressBar(context))
            if (msg.isNotEmpty()) addView(TextView(context).apply { text = msg })
        }
        dialog = Dialog(context).apply {
            setContentView(layout)
            setCancelable(false)
            show()
        }
    }

    fun dismiss() {
        dialog?.let { if (it.isShowing) it.dismiss() }
        // The reference is cleared even when the dialog was not showing, so the object no longer
        // holds the old dialog.
        dialog = null
    }
}
