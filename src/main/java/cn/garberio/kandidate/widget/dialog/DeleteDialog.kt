/*
 * Shows a centered, full-width dialog with a delete row and a report row, reports the chosen row
 * to the caller through callback, and dismisses itself after each tap.
 */
package cn.garberio.kandidate.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import cn.garberio.kandidate.R

import kotlinx.android.synthetic.main.dialog_delete.*

class DeleteDialog(
    context: Context,
    var type: Int = 0,
    var callback: (Int) -> Unit
) : Dialog(context, R.style.DialogStyle) {
    internal var context: Context = context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_delete)
        setCanceledOnTouchOutside(true)

        if (window != null) {
            val layoutParams = window!!.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            window!!.setGravity(Gravity.CENTER)
            window!!.attributes = layoutParams
        }
        // Only type 1 exposes the delete row. The default 0 or any other value hides it, leaving
        // report as the only action.
        if (type == 1) {
            deleteTv.visibility = View.VISIBLE
        } else {
            deleteTv.visibility = View.GONE
        }

        // The callback receives 1 for delete and 2 for report. It runs before dismiss, so the
        // caller acts while the dialog is still showing.
        deleteTv.setOnClickListener {
            callback.invoke(1)
            dismiss()
        }
        reportTv.setOnClickListener {
            callback.invoke(2)
            dismiss()
        }
    }


}
