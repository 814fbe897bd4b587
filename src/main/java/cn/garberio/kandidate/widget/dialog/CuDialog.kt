/*
 * A builder-style dialog: the setters only store values and return the dialog for chaining.
 * onStart copies those values into the layout each time the dialog is shown, so values set while
 * it is showing appear only on the next show.
 */
package cn.garberio.kandidate.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import cn.garberio.kandidate.R

/** A confirm dialog: title, message, and cancel / sure buttons whose texts and actions the caller sets. */
class CuDialog(context: Context) : Dialog(context) {
    private var title = ""
    private var msg = ""
    private var cancel = ""
    private var sure = ""
    private var sureColor: Int? = null
    /**
     * Default no-op actions, so either button works with no listener set.
     */
    private var onCancel: () -> Unit = {}
    private var onSure: () -> Unit = {}

    fun setTitle(title: String) = apply { this.title = title }
    fun setMsg(msg: String) = apply { this.msg = msg }
    fun setCancel(cancel: String) = apply { this.cancel = cancel }
    fun setSure(sure: String) = apply { this.sure = sure }
    fun setSureColor(color: Int) = apply { sureColor = color }
    fun setOnCancelListener(listener: () -> Unit) = apply { onCancel = listener }
    fun setOnSureListener(listener: () -> Unit) = apply { onSure = listener }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_cu)
        // Full width, with the height of its content.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onStart() {
        super.onStart()
        // Title and message are set even when empty, which clears any text from the layout.
        findViewById<TextView>(R.id.cu_title)?.text = title
        findViewById<TextView>(R.id.cu_msg)?.text = msg
        findViewById<TextView>(R.id.cu_cancel)?.apply {
            // An empty text keeps the layout's own button label.
            if (cancel.isNotEmpty()) text = cancel
            // Each button dismisses first, then runs its action.
            setOnClickListener { dismiss(); onCancel() }
        }
        findViewById<TextView>(R.id.cu_sure)?.apply {
            if (sure.isNotEmpty()) text = sure
            // The sure colour changes only when one was set.
            sureColor?.let { setTextColor(it) }
            setOnClickListener { dismiss(); onSure() }
        }
    }
}
