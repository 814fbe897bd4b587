/*
 * Builds a full-width, centred confirm dialog that shows one message above cancel and confirm
 * buttons. Each button runs its callback and then dismisses the dialog. A tap outside the dialog
 * closes it without running either callback.
 */
package cn.garberio.kandidate.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import cn.garberio.kandidate.R

class Common2Dialog(internal var context: Context, var content: String, var confirmClick: () -> Unit, var cancelClick: () -> Unit) : Dialog(context, R.style.DialogStyle) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_common2)
        setCanceledOnTouchOutside(true)
        window?.also {
            with(it.attributes) {
                this.width=ViewGroup.LayoutParams.MATCH_PARENT
                this.height=ViewGroup.LayoutParams.WRAP_CONTENT
                it.setGravity(Gravity.CENTER)
                it.attributes=this
            }
        }

        findViewById<TextView>(R.id.tv_content).text=content
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            // The callback runs while the dialog is still showing, before dismiss().
            cancelClick.invoke()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            confirmClick.invoke()
            dismiss()
        }
    }
}
