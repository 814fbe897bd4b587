/*
 * On click, closes the given dialog; the clicked view is ignored.
 */
package cn.garberio.kandidate.ui.activity

import android.app.Dialog
import android.view.View

internal class CancelDialogClickListener(private val dialog: Dialog): View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }

}
