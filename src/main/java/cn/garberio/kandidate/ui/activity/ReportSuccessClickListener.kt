/*
 * Shows a report-success toast and closes the popup when clicked, without sending any request of
 * its own.
 */
package cn.garberio.kandidate.ui.activity

import android.view.View
import android.widget.PopupWindow
import cn.garberio.kandidate.R
import top.sydedor.appcore.util.toast.ToastUtil

/**
 * 举报成功点击事件监听器
 *
 */
class ReportSuccessClickListener(private val popWindow: PopupWindow) : View.OnClickListener {

    /**
     * 举报成功
     */
    override fun onClick(v: View?) {
        ToastUtil.showShort(R.string.report_success)
        popWindow.dismiss()
    }
}
