package cn.garberio.kandidate.ui.activity

import cn.garberio.kandidate.R
import cn.garberio.kandidate.ui.utils.RetrofitUtils
import io.reactivex.functions.Consumer
import top.sydedor.appcore.extention.runOnMainThread
import top.sydedor.appcore.extention.subscribeX
import top.sydedor.appcore.model.pojo.BaseResponse
import top.sydedor.appcore.util.toast.ToastUtil

/**
 * Confirm callback for the popup block option. The post and activity come from the listener that
 * created it.
 */
internal class BlockUserPopupAction(private val listener: BlockUserPopupClickListener) : () -> Unit {

    override fun invoke() {
        // A null user_id is sent as 0. A failure is shown as a toast, as elsewhere in the app.
        RetrofitUtils.block(listener.post.user_id?: 0)
                .runOnMainThread()
                .subscribeX(Consumer<BaseResponse<Any>> {
                    ToastUtil.showShort(listener.activity.getString(R.string.tip_blocked))
                    listener.activity.mPresenter.getPostDetails(listener.activity.postId)
                })
    }
}
