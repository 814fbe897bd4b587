/*
 * Does the same as BlockUserDialogClickListener, but the menu it closes is a PopupWindow.
 * Confirming runs BlockUserPopupAction, which reads the public activity and post from this
 * listener.
 */
package cn.garberio.kandidate.ui.activity

import android.view.View
import android.widget.PopupWindow
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.widget.dialog.CommonDialog

internal class BlockUserPopupClickListener(val activity: PostDetailActivity,
                                           private val v: View,
                                           val post: PostVo,
                                           private val popWindow: PopupWindow
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The empty lambda is the cancel action, so declining does nothing.
        CommonDialog(v.context, activity.getString(R.string.are_you_sure_you_want_block_user), BlockUserPopupAction(this), {}).show()
        popWindow.dismiss()
    }
}
