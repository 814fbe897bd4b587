/*
 * On click, shows a CommonDialog asking whether to delete the post and dismisses the menu dialog.
 * Confirming runs DeletePostAction; cancelling runs DeletePostNoOpAction. The activity and post
 * are public so the action can read them.
 */
package cn.garberio.kandidate.ui.activity

import android.app.Dialog
import android.view.View
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.widget.dialog.CommonDialog

internal class DeletePostDialogClickListener(val activity: PostDetailActivity,
                                             private val v: View,
                                             val post : PostVo,
                                             private val dialog: Dialog

) : View.OnClickListener {

    override fun onClick(view: View) {
        CommonDialog(v.context, activity.getString(R.string.delete_the_post),  DeletePostAction(this), DeletePostNoOpAction).show()
        dialog.dismiss()
    }

}
