/*
 * Toggles following the post's author. It picks the add or cancel request from the post's current
 * follow flag and delivers the result on the main thread. On success it updates the adapter's
 * follow state, redraws the following label and posts a refreshInfo event.
 */
package cn.garberio.kandidate.ui.adapter

import android.view.View
import android.widget.TextView
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.ui.utils.RetrofitUtils
import cn.garberio.kandidate.widget.SuccessConsumer
import com.jeremyliao.liveeventbus.LiveEventBus
import io.reactivex.functions.Consumer
import top.sydedor.appcore.extention.runOnMainThread
import top.sydedor.appcore.extention.subscribeX
import top.sydedor.appcore.model.pojo.BaseResponse

internal class PostFollowClickListener(val itemView: View, val adapter: PostItemListAdapter, val item: PostVo) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // The branch depends on isFollow as it was when the click happened.
        if (!item.isFollow) {
            // A null author id is sent as 0, both to the request and to updateFollow.
            RetrofitUtils.addFollow(item.user_id ?: 0).runOnMainThread().subscribeX(SuccessConsumer<Any>({
                adapter.updateFollow(item.user_id ?: 0,true)
                // setFollow gets 1 after a successful follow and 0 after a successful cancel.
                adapter.setFollow(itemView.context, 1, itemView.findViewById<TextView>(R.id.tv_following))
                // Listeners on refreshInfo receive the value 1 in either branch.
                LiveEventBus.get("refreshInfo", Int::class.java).post(1)
            }), Consumer<Throwable> { })
        } else {
            // On failure nothing is updated, because the error consumer is empty.
            RetrofitUtils.cancelFollow(item.user_id ?: 0).runOnMainThread().subscribeX(SuccessConsumer<Any>({
                adapter.updateFollow(item.user_id ?: 0,false)
                adapter.setFollow(itemView.context, 0, itemView.findViewById<TextView>(R.id.tv_following))
                LiveEventBus.get("refreshInfo", Int::class.java).post(1)
            }), Consumer<Throwable> { })
        }
    }
}
