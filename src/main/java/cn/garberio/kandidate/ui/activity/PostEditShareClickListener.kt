/*
 * Click handler that opens a share dialog for the held post's id, using the context of the view it
 * was given, and then dismisses the dialog it was handed.
 */
package cn.garberio.kandidate.ui.activity

import android.app.Dialog
import android.view.View

import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.widget.dialog.CommonShareDialog

internal class PostEditShareClickListener(private val v: View, private val post: PostVo, private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(view: View?) {
        CommonShareDialog(v.context, post.id as Int, CommonShareDialog.SHARE_TYPE_POST).show()
        dialog.dismiss()
    }
}
