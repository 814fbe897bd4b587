/*
 * Shows a two-choice dialog for reporting a post and sends a report request for whichever option
 * is chosen. On success it shows a toast and reloads the post detail through the activity's
 * presenter. Both actions send report type 1 with the post id and differ only in the last
 * argument, 0 or 1. The launching popup is dismissed right after the dialog appears.
 */
package cn.garberio.kandidate.ui.activity

import android.view.View
import android.widget.PopupWindow
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.ui.utils.RetrofitUtils
import cn.garberio.kandidate.widget.dialog.Common2Dialog
import top.sydedor.appcore.extention.runOnMainThread
import top.sydedor.appcore.extention.subscribeX
import top.sydedor.appcore.util.toast.ToastUtil

/**
 * 举报帖子点击事件监听器
 *
 */
class ReportPostClickListener(
    private val activity: PostDetailActivity,
    private val v: View,
    private val post: PostVo,
    private val popWindow: PopupWindow
) : View.OnClickListener {
    override fun onClick(view: View?) {
        Common2Dialog(
            v.context,
            activity.getString(R.string.report_the_user_post),
            {
                // let runs even when the id is null, so a null id reaches the !! and throws.
                post.id.let { postId ->
                    RetrofitUtils.report(1, postId!!, 0)
                        .runOnMainThread()
                        .subscribeX({
                            ToastUtil.showShort(activity.getString(R.string.report_success))
                            // On success the post detail is reloaded; failures show the error message.
                            activity.mPresenter.getPostDetails(activity.postId)
                        })
                }

            },
            {
                // The second choice is identical to the first except that it passes 1 as the final
                // argument.
                post.id.let { postId ->
                    RetrofitUtils.report(1, postId!!, 1)
                        .runOnMainThread()
                        .subscribeX({
                            ToastUtil.showShort(activity.getString(R.string.report_success))
                            activity.mPresenter.getPostDetails(activity.postId)
                        })
                }

            }
        ).show()
        popWindow.dismiss()
    }
}
