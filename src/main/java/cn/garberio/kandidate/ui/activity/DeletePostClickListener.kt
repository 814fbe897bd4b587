/*
 * Asks for confirmation, then deletes the post on the server and closes the detail screen. The
 * popup menu that launched it is dismissed right after the dialog is shown, so the menu does not
 * stay open behind the dialog.
 */
package cn.garberio.kandidate.ui.activity

import android.view.View
import android.widget.PopupWindow
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.ui.utils.RetrofitUtils
import cn.garberio.kandidate.widget.dialog.CommonDialog
import top.sydedor.appcore.extention.runOnMainThread
import top.sydedor.appcore.extention.subscribeX
import top.sydedor.appcore.util.toast.ToastUtil

/**
 * 删除帖子点击事件监听器
 *
 */
class DeletePostClickListener(
    private val activity: PostDetailActivity,
    private val v: View,
    private val post: PostVo,
    private val popWindow: PopupWindow
) : View.OnClickListener {
    /**
     * 删除帖子
     */
    override fun onClick(view: View?) {
        // The empty second lambda is the dialog's other action and does nothing.
        CommonDialog(v.context, activity.getString(R.string.delete_the_post),
            {
                RetrofitUtils.deletePost(post.id!!)
                    .runOnMainThread()
                    .subscribeX({
                        ToastUtil.showShort(activity.getString(R.string.successfully_deleted))
                        // The activity is finished only after a successful delete.
                        activity.finish()
                    })

            }, {}).show()
        popWindow.dismiss()
    }
}
