/*
 * Does the same as ShareWeChatDialogClickListener, but dismisses a PopupWindow after sharing. A
 * null post id again becomes 0 in the share URL.
 */
package cn.garberio.kandidate.ui.activity

import android.view.View
import android.widget.PopupWindow
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.widget.CommonUtils

internal class ShareWeChatPopupClickListener(private val v: View,
                                    private val post: PostVo,
                                    private val popWindow: PopupWindow
) : View.OnClickListener {

    override fun onClick(view: View) {
        CommonUtils.shareWeChat(v.context, CommonUtils.getPostShareUrl(post.id?: 0))
        popWindow.dismiss()
    }
}
