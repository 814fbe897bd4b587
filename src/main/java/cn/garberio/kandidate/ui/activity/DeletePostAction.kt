/*
 * Sends the delete request for the listener's post. On success it shows a toast and finishes the
 * detail activity. Errors are passed to DeletePostErrorConsumer.
 */
package cn.garberio.kandidate.ui.activity

import cn.garberio.kandidate.R
import cn.garberio.kandidate.ui.utils.RetrofitUtils
import io.reactivex.functions.Consumer
import top.sydedor.appcore.extention.runOnMainThread
import top.sydedor.appcore.extention.subscribeX
import top.sydedor.appcore.model.pojo.BaseResponse
import top.sydedor.appcore.util.toast.ToastUtil

internal class DeletePostAction(private val listener: DeletePostDialogClickListener) : () -> Unit{

    override fun invoke() {
        // The post id must be non-null; the !! throws NullPointerException before any request is
        // made.
        RetrofitUtils.deletePost(listener.post.id!!)
                .runOnMainThread()
                .subscribeX(Consumer<BaseResponse<Any>> {
                    ToastUtil.showShort(listener.activity.getString(R.string.successfully_deleted))
                    listener.activity.finish()
                }, DeletePostErrorConsumer)
    }
}
