/*
 * Closes the given popup window whenever the view this listener is attached to is clicked.
 */
package cn.garberio.kandidate.ui.activity

import android.view.View
import android.widget.PopupWindow

/**
 * 取消弹窗点击事件监听器
 *
 */
class CancelPopupClickListener(private val popWindow: PopupWindow) : View.OnClickListener {

    /**
     * 取消
     */
    override fun onClick(v: View?) {
        popWindow.dismiss()
    }
}
