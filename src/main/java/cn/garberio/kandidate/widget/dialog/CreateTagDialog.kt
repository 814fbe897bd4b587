/*
 * A centre popup whose confirm and cancel buttons are wired once in onCreate; both clear the field
 * and dismiss the popup before calling back.
 */
package cn.garberio.kandidate.widget.dialog

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import cn.garberio.kandidate.R
import com.lxj.xpopup.core.CenterPopupView

/** Asks for the name of a new tag: callback(text, 1) on confirm with a text, callback("", 2) on cancel. */
class CreateTagDialog(context: Context, private val callback: (text: String, actionType: Int) -> Unit) :
    CenterPopupView(context) {

    override fun getImplLayoutId() = R.layout.dialog_create_tag

    override fun onCreate() {
        // Without the edit field, no button gets a listener.
        val edit = findViewById<EditText>(R.id.et_tag) ?: return
        findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            val text = edit.text.toString().trim()
            // An empty or all-space entry keeps the dialog open and calls nothing.
            if (text.isNotEmpty()) {
                edit.setText("")
                dismiss()
                callback(text, 1)
            }
        }
        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            edit.setText("")
            dismiss()
            // Cancel always calls back, with an empty text.
            callback("", 2)
        }
    }
}
