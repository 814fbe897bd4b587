/*
 * Opens a post-type CommonShareDialog using v's context, then dismisses the current dialog.
 * post.id must be set, because the !! throws first.
 */
package cn.garberio.kandidate.ui.adapter

import android.app.Dialog
import android.view.View
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.widget.dialog.CommonShareDialog

class ShareDialogListener(val v: View,val post: PostVo,val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View) {
        CommonShareDialog(v.context, post.id!!, CommonShareDialog.SHARE_TYPE_POST).show()
        dialog.dismiss()
    }
}
