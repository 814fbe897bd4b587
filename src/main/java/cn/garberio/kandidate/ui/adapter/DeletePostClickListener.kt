/*
 * Handles a tap on a delete-post option by showing a CommonDialog. The dialog's first callback
 * asks the server to delete the post. On success, the row at the stored position is removed from
 * PostItemListAdapter. The dialog passed in is dismissed as soon as the confirmation is shown.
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

internal class DeletePostClickListener(
    private val adapter: PostItemListAdapter,
    private val v: View,
    private val post: PostVo,
    private val position: Int,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        CommonDialog(
            v.context, v.context.getString(R.string.delete_the_post),
            {

                subscribeX(
                    RetrofitUtils
                        .deletePost(post.id!!)
                        .runOnMainThread()                ,
                    SuccessConsumer({ it: BaseResponse<Any> ->
                        ToastUtil.showShort(v.context.getString(R.string.successfully_deleted))
                        adapter.data.removeAt(position)

                        adapter.notifyItemRemoved(position)
                        // Rebinds every row from the removed slot to the end so later rows pick up
                        // their shifted positions. For example, with 5 rows and position 1
                        // removed, the size becomes 4 and rows 1 to 3 are refreshed.
                        adapter.notifyItemRangeChanged(position, adapter.data.size-position)
                    })
                )


            },
            {}
        ).show()
        dialog.dismiss()

    }
}
