/*
 * On click, shows a block confirmation CommonDialog, then dismisses the dialog this listener was
 * built with. The confirm action is a BlockUserDialogAction that reads activity and post back from
 * this listener. The cancel action does nothing.
 */
package cn.garberio.kandidate.ui.activity

import android.app.Dialog
import android.view.View
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.widget.dialog.CommonDialog

internal class BlockUserDialogClickListener(val activity: PostDetailActivity,
                                            private val v: View,
                                            val post: PostVo,
                                            private val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(view: View) {
        CommonDialog(v.context,
                activity.getString(R.string.are_you_sure_you_want_block_user),
                BlockUserDialogAction(this),
                BlockUserDialogNoOpAction).show()
        dialog.dismiss()
    }

}
