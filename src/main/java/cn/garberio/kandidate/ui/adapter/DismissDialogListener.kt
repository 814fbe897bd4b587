/*
 * Click listener that closes the dialog it was built with, whichever view was clicked.
 */
package cn.garberio.kandidate.ui.adapter

import android.app.Dialog
import android.view.View

class DismissDialogListener(val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
