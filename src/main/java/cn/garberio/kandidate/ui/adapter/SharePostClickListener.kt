/*
 * Shares a post to WeChat through CommonUtils using a share URL built from its id, with 0 for a
 * null id, then dismisses the dialog.
 */
package cn.garberio.kandidate.ui.adapter

import android.app.Dialog
import android.view.View
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.widget.CommonUtils

internal class  SharePostClickListener(
    private val v: View,
    private val post: PostVo,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        CommonUtils.shareWeChat(
            this.v.context,
            CommonUtils.getPostShareUrl(post.id?:0)
        )
        dialog.dismiss()
    }
}
