/*
 * Dismisses the dialog it was built with whenever its view is clicked.
 */
package cn.garberio.kandidate.ui.activity

import android.app.Dialog
import android.view.View

internal class CloseDialogClickListener(private val dialog: Dialog): View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }

}
