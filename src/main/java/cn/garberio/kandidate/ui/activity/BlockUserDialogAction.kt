/*
 * Sends the block request for the author of the listener's post. On success it shows a toast and
 * asks the activity's presenter to reload the post details. Errors go to
 * BlockUserDialogErrorConsumer.
 */
package cn.garberio.kandidate.ui.activity

import cn.garberio.kandidate.R
import cn.garberio.kandidate.ui.utils.RetrofitUtils
import io.reactivex.functions.Consumer
import top.sydedor.appcore.extention.runOnMainThread
import top.sydedor.appcore.extention.subscribeX
import top.sydedor.appcore.model.pojo.BaseResponse
import top.sydedor.appcore.util.toast.ToastUtil

internal class BlockUserDialogAction(private val listener: BlockUserDialogClickListener) : () -> Unit {


    override fun invoke() {
        // A null user_id is sent as 0.
        RetrofitUtils.block(listener.post.user_id?: 0)
                .runOnMainThread()
                .subscribeX(Consumer<BaseResponse<Any>> {
                    ToastUtil.showShort(listener.activity.getString(R.string.tip_blocked))
                    listener.activity.mPresenter.getPostDetails(listener.activity.postId)
                }, BlockUserDialogErrorConsumer)
    }
}
