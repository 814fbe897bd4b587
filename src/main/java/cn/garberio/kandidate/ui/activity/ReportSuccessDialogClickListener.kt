/*
 * On click, shows a short toast confirming the report and closes the dialog. No request is sent
 * here.
 */
package cn.garberio.kandidate.ui.activity

import android.app.Dialog
import android.view.View
import cn.garberio.kandidate.R
import top.sydedor.appcore.util.toast.ToastUtil

internal class ReportSuccessDialogClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View) {
        ToastUtil.showShort(R.string.report_success)
        dialog.dismiss()
    }
}
