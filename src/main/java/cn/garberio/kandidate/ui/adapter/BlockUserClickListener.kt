/*
 * Handles a tap on a block-user option by opening a CommonDialog that asks whether to block the
 * post's author. The dialog's first callback sends the block request and shows a short toast once
 * SuccessConsumer receives the response. The dialog passed in is dismissed right after the
 * confirmation dialog is shown, without waiting for an answer.
 */
package cn.garberio.kandidate.ui.adapter

import android.app.Dialog
import android.view.View
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.ui.utils.RetrofitUtils
import cn.garberio.kandidate.widget.SuccessConsumer
import cn.garberio.kandidate.widget.dialog.CommonDialog
import io.reactivex.functions.Consumer
import top.sydedor.appcore.extention.runOnMainThread
import top.sydedor.appcore.extention.subscribeX
import top.sydedor.appcore.model.pojo.BaseResponse
import top.sydedor.appcore.util.toast.ToastUtil

internal class BlockUserClickListener(
    private val v: View,
    private val post: PostVo,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        CommonDialog(
            v.context, v.context.getString(R.string.are_you_sure_you_want_block_user),
            {
                subscribeX(
                    RetrofitUtils
                        .block(post.user_id?:0)
                        .runOnMainThread(),
                    SuccessConsumer({ it: BaseResponse<Any> ->
                        ToastUtil.showShort(v.context.getString(R.string.tip_blocked))
                    })
                )
            },
            {}
        ).show()
        dialog.dismiss()
    }
}
