/*
 * Builds a full-width confirm dialog anchored to the bottom of the screen, with a message and two
 * buttons whose labels can be passed in. A null label falls back to the tip_no or tip_yes string.
 * Each button runs its callback and then dismisses. A tap outside closes the dialog without
 * running either callback.
 */
package cn.garberio.kandidate.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import cn.garberio.kandidate.R

class CommonDialog(internal var context: Context, var content: String, var confirmClick: () -> Unit, var cancelClick: () -> Unit,
                   var cancel:String?=null,var confirm:String?=null) : Dialog(context, R.style.DialogStyle) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_common)
        setCanceledOnTouchOutside(true)
        window?.also {
            with(it.attributes) {
                this.width=ViewGroup.LayoutParams.MATCH_PARENT
                this.height=ViewGroup.LayoutParams.WRAP_CONTENT
                it.setGravity(Gravity.BOTTOM)
                it.attributes=this
            }
        }

        findViewById<TextView>(R.id.tv_content).text=content
        // A null cancel label uses the tip_no string, but an empty string is kept and shows a
        // blank button.
        findViewById<TextView>(R.id.tv_cancel).text=cancel?:context.getString(R.string.tip_no)
        findViewById<TextView>(R.id.tv_confirm).text=confirm?:context.getString(R.string.tip_yes)

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            cancelClick.invoke()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            confirmClick.invoke()
            dismiss()
        }
    }
}
