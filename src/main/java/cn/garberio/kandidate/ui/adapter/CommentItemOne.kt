/*
 * Binds each top-level comment into an item_comment row, showing the avatar, name, tagged content,
 * time and an admin badge, plus a nested CommentItemInAdapter listing its replies. Replies start
 * expanded but capped at three, with a more view that loads the full item.child list and a replies
 * toggle that collapses or re-expands them. Tapping a reply's tvReplyIn opens BottomEditDialog and
 * sends a reply through the RetrofitUtils call that dataType selects, appending the result to
 * item.child. Long-pressing a reply opens DeleteDialog to delete or report it. The nested adapter,
 * the replies list and every listener are created afresh on each bind and shared only within that
 * bind.
 */
package cn.garberio.kandidate.ui.adapter

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import cn.garberio.kandidate.R
import cn.garberio.kandidate.databinding.ItemCommentBinding
import cn.garberio.kandidate.pojo.CommentVo
import cn.garberio.kandidate.ui.utils.RetrofitUtils
import cn.garberio.kandidate.widget.CommonUtils
import cn.garberio.kandidate.widget.DateFormatter
import cn.garberio.kandidate.widget.SuccessConsumer
import cn.garberio.kandidate.widget.dialog.BottomEditDialog
import cn.garberio.kandidate.widget.dialog.DeleteDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import io.reactivex.functions.Consumer
import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.extention.runOnMainThread
import top.sydedor.appcore.extention.subscribeX
import top.sydedor.appcore.model.pojo.BaseResponse
import top.sydedor.appcore.util.CommonUtil
import top.sydedor.appcore.util.toast.ToastUtil

/**
 * dataType is passed to each nested adapter and read again when a reply is sent, so changing it
 * later affects replies sent from rows that are already bound.
 */
class CommentItemOne(

        var dataType : Int

) : BaseQuickAdapter<CommentVo, BaseDataBindingHolder<ItemCommentBinding>>(R.layout.item_comment) {

    init {

        // Registering these ids lets the outer adapter's item child click listener receive taps on
        // the reply button and the avatar.
        addChildClickViewIds(R.id.tv_reply)
        // The avatar id comes from the appcore module's resources, not from this app's R.
        addChildClickViewIds(top.sydedor.appcore.R.id.iv_avatar)
    }

    override fun convert(holder: BaseDataBindingHolder<ItemCommentBinding>, item: CommentVo) {
        // If the holder has no binding, the whole row is left unbound.
        val dataBinding = holder.dataBinding
        dataBinding?.let {

            val multiTransformation = CircleCrop()
            val requestOptions = RequestOptions.bitmapTransform(multiTransformation)
            requestOptions.placeholder(R.mipmap.ic_add_general_user_big_icon)
            val circleCrop = Glide.with(context)
            circleCrop
                    .load(item.user?.header)
                    .apply(requestOptions)
                    .into(it.ivAvatar)
            // A missing user or kandidateid shows an empty name rather than null.
            it.tvName.text = item.user?.kandidateid ?: ""

            CommonUtils.setTagOperator(context, it.tvContent, item.content ?: "", 12f,0)

            // A missing created_at is formatted as time 0.
            it.tvTime.text = DateFormatter.generateStringByTime(item.created_at ?: 0)
            // The badge shows only when is_admin is exactly 1; null or any other value hides it.
            it.iconAuth.visibility = if (item.user?.is_admin == 1) View.VISIBLE else View.GONE

            // Declared as a var because the click listener below reassigns it, either to a new
            // truncated copy or to item.child itself.
            var replies: MutableList<CommentVo>? = ArrayList<CommentVo>()

            // A new nested adapter is made on every bind, so a recycled row never keeps the
            // previous comment's replies or listeners.
            it.repliesRecyclerview.layoutManager = LinearLayoutManager(context)
            val commentItemInAdapter = CommentItemInAdapter(dataType)
            it.repliesRecyclerview.adapter=commentItemInAdapter
            if (item.child?.isNotEmpty() == true) {
                it.llShowReplies.visibility = View.VISIBLE
                it.repliesRecyclerview.visibility = View.VISIBLE
                // Rows with replies start expanded, so the toggle offers to hide them.
                it.tvReplies.text=context.getString(R.string.hide_replies)
                // Example: with 5 children, replies gets indices 0, 1 and 2 and moreTv is shown;
                // with 3 or fewer, the adapter is handed item.child itself and moreTv is hidden.
                if (item.child!!.size>3){
                    replies?.clear()
                    it.moreTv.visibility = View.VISIBLE
                    item.child?.forEachIndexed { index, commentVo ->
                        if (index< 3){
                            replies?.add(commentVo)
                        }
                    }
                }else{
                    replies = item.child
                    it.moreTv.visibility = View.GONE
                }
                commentItemInAdapter.setNewInstance(replies)
            }else{
                // With no children, both the more view and the replies toggle area are hidden.
                it.moreTv.visibility = View.GONE
                it.llShowReplies.visibility=View.GONE
            }


            it.tvReplies.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Guards against a toggle tap when the comment has no replies, since the count
                    // and the list below rely on item.child being non-empty.
                    if ( item.child == null || !item.child!!.isNotEmpty()){
                        return
                    }
                    if (it.repliesRecyclerview.visibility == View.VISIBLE) {
                        it.repliesRecyclerview.visibility = View.GONE
                        // Collapsing shows the total reply count, for example "(5)" for five
                        // children, and hides the more view along with the list.
                        it.tvReplies.text = context.getString(R.string.view_replies)+" (${item.child!!.size})"
                        it.moreTv.visibility = View.GONE
                    } else {
                        it.repliesRecyclerview.visibility = View.VISIBLE
                        it.tvReplies.text = context.getString(R.string.hide_replies)
                        // Re-expanding applies the same three-reply cap as the first bind.
                        if (item.child!!.size>3){
                            it.moreTv.visibility = View.VISIBLE
                            // replies may still point at item.child, so start a new list
                            replies = ArrayList()
                            item.child?.forEachIndexed { index, commentVo ->
                                if (index< 3){
                                    replies?.add(commentVo)
                                }
                            }
                        }else{
                            replies = item.child
                            it.moreTv.visibility = View.GONE
                        }
                        commentItemInAdapter.setNewInstance(replies)
                    }

                }
            })

            it.moreTv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // v is the tapped view, and findViewById also matches the view itself, so this
                    // resolves to the clicked more view.
                    val moreTv: AppCompatTextView = v.findViewById(R.id.moreTv)
                    // Shows every reply by handing the adapter item.child directly.
                    commentItemInAdapter.setNewInstance(item.child)
                    moreTv.visibility = View.GONE
                }
            })



            commentItemInAdapter.setOnItemChildClickListener { adapter, view, position -> //評論item點擊事件
                when (view.id) {
                    // The reply is addressed to the tapped nested reply's id, but the returned
                    // comment is appended to this top-level item's child list.
                    R.id.tvReplyIn ->
                        BottomEditDialog(context) { commentContent ->
                            if (commentContent.isEmpty()) {
                                // Empty input shows a toast and sends nothing.
                                ToastUtil.showShort("评论不能为空")
                            } else {
                                // 2, 3 and 4 pick the post, store and article reply calls; any
                                // other value sends nothing.
                                when (dataType) {
                                    2 -> {
                                        // A reply without an id sends no request.
                                        commentItemInAdapter.data[position].id?.let { commentId ->
                                            RetrofitUtils.replyPostComment(
                                                    commentContent,
                                                    commentId
                                            ).runOnMainThread().subscribeX(
                                                    SuccessConsumer<CommentVo>(
                                                            { successResponse ->
                                                                if (successResponse.data != null) {
                                                                    // Adding at index size appends the new reply last;
                                                                    // the full list is then shown, so the more view is
                                                                    // hidden.
                                                                    item.child?.add(item.child!!.size, successResponse.data!!)
                                                                    commentItemInAdapter.setList(item.child)
                                                                    it.moreTv.visibility = View.GONE
                                                                }
                                                            }
                                                    ),
                                                    Consumer {
                                                        cn.garberio.kandidate.utils.ToastUtil.showShort("网络连接失败，请稍后重试！")
                                                    }
                                            )
                                        }

                                    }
                                    3 -> {
                                        commentItemInAdapter.data[position].id?.let { commentId ->
                                            RetrofitUtils.replyStoreComment(commentContent, commentId).runOnMainThread().subscribeX(
                                                    SuccessConsumer<CommentVo>(
                                                            { successResponse ->
                                                                if (successResponse.data != null) {
                                                                    item.child?.add(item.child!!.size, successResponse.data!!)
                                                                    commentItemInAdapter.setList(item.child)
                                                                    it.moreTv.visibility = View.GONE
                                                                }
                                                            }
                                                    )
                                            )
                                        }
                                    }
                                    4 -> {
                                        commentItemInAdapter.data[position].id?.let { commentId ->
                                            RetrofitUtils.replyArticleComment(commentContent, commentId).runOnMainThread().subscribeX(
                                                    SuccessConsumer<CommentVo>(
                                                            { successResponse ->
                                                                if (successResponse.data != null) {
                                                                    item.child?.add(item.child!!.size, successResponse.data!!)
                                                                    commentItemInAdapter.setList(item.child)
                                                                    it.moreTv.visibility = View.GONE
                                                                }
                                                            }
                                                    )
                                            )
                                        }
                                    }
                                }
                            }
                            // The context must be an Activity, or this cast throws; the keyboard
                            // is closed after every non-empty submission, whether or not a request
                            // was sent.
                            CommonUtil.closeKeyboard(context as Activity)

                        }.show()
                }
            }
            //評論item長按事件
            commentItemInAdapter.setOnItemLongClickListener { adapter, view, position ->
                val commentVo: CommentVo = commentItemInAdapter.data[position]
                //长按删除评论
                val u_id = GenApp.sUid
                // Example: if u_id is null but user_id equals GenApp.sUid, the flag is still 1; it
                // is 0 only when neither id matches.
                var isMyComment = if (commentVo.u_id != null && commentVo.u_id == u_id) {
                    1
                } else {
                    if (commentVo.user_id != null && commentVo.user_id == u_id) 1 else 0
                }

                // Choice 1 deletes the reply and choice 2 reports it.
                DeleteDialog(context, isMyComment) { chooseNumber: Int ->
                    when (chooseNumber) {
                        1 ->
                            commentVo.id?.let { commentId ->
                                RetrofitUtils.deleteComment(commentId).runOnMainThread().subscribeX(
                                        SuccessConsumer<Any>(
                                                {
                                                    // position is the long-press position, so removal
                                                    // relies on the list not having changed while the
                                                    // dialog and request were pending.
                                                    val removed = commentItemInAdapter.data.removeAt(position)
                                                    // When the adapter holds item.child itself, removeAt
                                                    // has already removed the reply from it; when it
                                                    // holds the three-item copy, the reply is also
                                                    // removed from item.child so the count and later
                                                    // expansion stay in step.
                                                    if (commentItemInAdapter.data !== item.child) item.child?.remove(removed)
                                                    commentItemInAdapter.notifyItemRemoved(position)
                                                }
                                        ),
                                        Consumer { }
                                )
                            }
                        2 ->
                            commentVo.id?.let { commentId ->
                                RetrofitUtils.addReport(commentId, 1, "").runOnMainThread().subscribeX(
                                        SuccessConsumer<Any>(
                                                {
                                                    cn.garberio.kandidate.utils.ToastUtil.showShort(R.string.report_success)
                                                }
                                        ),
                                        Consumer {
                                            cn.garberio.kandidate.utils.ToastUtil.showShort("网络连接失败，请稍后重试！")
                                        }
                                )
                            }
                    }

                }.show()
                // Returning true marks the long press as handled.
                true

            }

            // Applies the pending binding changes immediately, so the row is measured with this
            // comment's data.
            it.executePendingBindings()
        }
    }

}
