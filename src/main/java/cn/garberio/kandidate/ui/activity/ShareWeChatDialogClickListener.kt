/*
 * On click, shares the post's share URL through CommonUtils.shareWeChat and then dismisses the
 * dialog. A null post id is passed as 0.
 */
package cn.garberio.kandidate.ui.activity

import android.app.Dialog
import android.view.View
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.widget.CommonUtils

internal class ShareWeChatDialogClickListener(private val v: View,
                                              private val post: PostVo,
                                              private val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(view: View) {
        CommonUtils.shareWeChat(v.context, CommonUtils.getPostShareUrl(post.id?: 0))
        dialog.dismiss()
    }
}
