/*
 * On click, opens a BottomShareDialog with the post's share URL and dismisses the popup window. A
 * null post id is turned into 0 before the URL is built.
 */
package cn.garberio.kandidate.ui.activity

import android.view.View
import android.widget.PopupWindow
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.widget.CommonUtils
import cn.garberio.kandidate.widget.dialog.BottomShareDialog

internal class ShareDialogPopupClickListener(private val v: View,
                                    private val post: PostVo,
                                    private val popWindow: PopupWindow
) : View.OnClickListener {

    override fun onClick(view: View) {
        BottomShareDialog(v.context, CommonUtils.getPostShareUrl(post.id?: 0)).show()
        popWindow.dismiss()
    }
}
