/*
 * Closes the given popup window on click, the same behaviour as the cancel listener.
 */
package cn.garberio.kandidate.ui.activity

import android.view.View
import android.widget.PopupWindow

/**
 * 关闭弹窗点击事件监听器
 *
 */
class DismissPopupClickListener(
    private val popWindow: PopupWindow
) : View.OnClickListener {
    /**
     * 关闭弹窗
     */
    override fun onClick(v: View?) {
        popWindow.dismiss()
    }
}
