/*
 * Opens a bottom text-entry dialog on the post detail screen and sends the entered text as a
 * comment on the given post. On success it reloads the detail through the activity's presenter.
 * Results arrive on the main thread before any toast or reload runs.
 */
package cn.garberio.kandidate.ui.activity

import android.view.View
import android.widget.Toast
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.ui.utils.RetrofitUtils
import cn.garberio.kandidate.widget.dialog.BottomEditDialog
import top.sydedor.appcore.extention.runOnMainThread
import top.sydedor.appcore.extention.subscribeX
import top.sydedor.appcore.util.CommonUtil

/**
 * 评论点击事件监听器
 *
 */
class CommentClickListener(
    private val activity: PostDetailActivity,
    private val data: PostVo
) : View.OnClickListener {
    /**
     * 评论
     */
    override fun onClick(v: View?) {
        // The dialog callback receives the typed text. data.id must be non-null, or the !! throws
        // before any request is made.
        BottomEditDialog(activity) { send ->
            RetrofitUtils.sendPostComment(data.id!!, send, null)
                .runOnMainThread()
                .subscribeX({
                // On success the whole post detail is reloaded so the new comment appears.
                // Failures show a short message.
                activity.mPresenter.getPostDetails(activity.postId)
            }, {
                Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show()
            })
            //发送消息后关闭键盘
            CommonUtil.closeKeyboard(activity)
        }.show()
    }
}
