/*
 * Shows a list of comments as RecyclerView rows, each with avatar, name, tag-formatted text, time,
 * a nested list of child replies, and reply and delete actions. onCreateViewHolder inflates
 * item_comment and onBindViewHolder hands the position to bind, which reads list[position] and
 * wires every listener for that row. Replies to a top-level comment go back through the
 * onReplyComment callback and a "comments_refresh" bus event, while replies to a child are
 * appended to item.child and pushed into the nested adapter. The list and each item's child list
 * are mutated in place, and dataType chooses which reply endpoint is called.
 */
package cn.garberio.kandidate.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.CommentVo
import cn.garberio.kandidate.ui.utils.RetrofitUtils
import cn.garberio.kandidate.ui.utils.TagSchemeManager
import cn.garberio.kandidate.widget.CommonUtils
import cn.garberio.kandidate.widget.DateFormatter
import cn.garberio.kandidate.widget.dialog.BottomEditDialog

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

import kotlinx.android.synthetic.main.item_comment.view.*

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.extention.runOnMainThread
import top.sydedor.appcore.extention.subscribeX
import top.sydedor.appcore.model.pojo.MessageEvent
import top.sydedor.appcore.util.CommonUtil
import top.sydedor.appcore.util.toast.ToastUtil

/**
 * list is the shared backing data: bind reads it by position and the delete handler removes from
 * it. When isMore is false, getItemCount shows at most three rows.
 */
class CommentItemAdapter(var list: ArrayList<CommentVo>,
                         var dataType:Int,
                         private val isMore:Boolean = false,
                         private val onReplyComment: (CommentVo)-> Unit):RecyclerView.Adapter<CommentItemAdapter.RecyclerViewHolder>() {

    /**
     * Declared inner so bind can reach list, dataType, isMore and the outer adapter's notify
     * methods; onReplyComment is the constructor callback, passed in by onCreateViewHolder.
     */
    inner class RecyclerViewHolder(itemView: View, var onReplyComment: (CommentVo)-> Unit):RecyclerView.ViewHolder(itemView){

        /**
         * Runs again each time a recycled holder is bound, so every click listener below is
         * replaced and captures the item for the current position.
         */
        fun bind(position: Int) {
            val item = list[position]
            itemView.run {
                // The circle crop and placeholder apply to every avatar load, including when
                // item.user or its header is null.
                val options = RequestOptions.bitmapTransform(CircleCrop())
                    .placeholder(R.mipmap.ic_add_general_user_big_icon)
                Glide.with(context)
                    .load(item.user?.header)
                    .apply(options)
                    .into(iv_avatar)

                iv_avatar.setOnClickListener {
                    // A missing user_id is sent as 0.
                    TagSchemeManager.jumpToUser(context, iv_avatar, item.user_id ?: 0)
                }

                tv_name.text = item.user?.kandidateid

                // The content is rendered through CommonUtils.setTagOperator at size 12f, and a
                // null content becomes an empty string.
                CommonUtils.setTagOperator(
                    context,
                    tv_content,
                    item.content ?: "",
                    12f,
                    0
                )

                // A null created_at is formatted as time 0.
                tv_time.text = DateFormatter.generateStringByTime(item.created_at ?: 0)

                item.child?.apply {
                    if (isNotEmpty()) {
                        // The label includes the child count, e.g. three children give the
                        // view_replies text followed by " (3)".
                        tv_replies.text = context.getString(R.string.view_replies) + " (" + size +')'
                    }
                }

                val user_id = item.user_id
                val uid = GenApp.sUid
                // The delete action is shown only when the comment's user_id equals GenApp.sUid,
                // and it stays hidden when user_id is null.
                if (user_id == null || user_id != uid) {
                    tv_delete.visibility = View.GONE
                }else{
                    tv_delete.visibility = View.VISIBLE
                }

                //是否显示回复子评论列表
                val group = findViewById<Group>(R.id.ll_show_replies)
                // apply returns the child list itself, so the run branch executes only when
                // item.child is null. Both a null list and an empty list hide the replies group.
                item.child?.apply {
                    if (isNotEmpty()) {
                        group.visibility = View.VISIBLE
                    }else{
                        group.visibility = View.GONE
                    }
                }?: kotlin.run {
                    group.visibility = View.GONE
                }

                //加载子回复列表
                val recyclerView = findViewById<RecyclerView>(R.id.replies_recyclerview)
                // A new layout manager and a new inner adapter are created on every bind, so
                // nested state from the row's previous item is not carried over.
                recyclerView.layoutManager = LinearLayoutManager(context)
                val adapter = CommentItemInAdapter(dataType,item.u_id ?: 0)
                recyclerView.adapter = adapter
                // The nested adapter receives item.child itself, so the later appends to
                // item.child appear once setNewInstance is called again.
                adapter.setNewInstance(item.child)

                //回复子评论
                adapter.setOnItemChildClickListener { _, view, inPosition ->
                    when (view.id) {
                        // Only clicks on tv_replies_in open the dialog. inPosition is the child's
                        // index within the nested adapter.
                        R.id.tv_replies_in -> {
                            // This function runs as the BottomEditDialog callback with the text
                            // the user entered.
                            val replyComment = fun(comment: String) {
                                // Empty text only shows a toast, and no request is sent.
                                if (comment.isEmpty()) {
                                    ToastUtil.showShort("评论不能为空")
                                } else {
                                    when (dataType) {
                                        // For dataType 2 the reply targets the clicked child's id.
                                        // For 3 and 4 it targets the parent item's id. Any other
                                        // dataType sends nothing.
                                        2 -> {
                                            adapter.data[inPosition].id?.let {
                                                RetrofitUtils.replyPostComment(comment, it)
                                                    .runOnMainThread()
                                                    .subscribeX({
                                                        if (it.data != null) {
                                                            // Inserting at index size appends to the end, so a
                                                            // list of 4 gets the new reply at index 4. If
                                                            // item.child is null, nothing is added.
                                                            item.child?.add(
                                                                item.child?.size ?: 0, it.data!!
                                                            )
                                                            // The same list is given back to the adapter so that
                                                            // it redraws with the appended reply.
                                                            adapter.setNewInstance(item.child)
                                                        }
                                                    }, {})
                                            }
                                        }
                                        3 -> {
                                            item.id?.let {
                                                RetrofitUtils.replyStoreComment(comment, it)
                                                    .runOnMainThread()
                                                    .subscribeX({
                                                        if (it.data != null) {
                                                            item.child?.add(
                                                                item.child?.size ?: 0, it.data!!
                                                            )
                                                            adapter.setNewInstance(item.child)
                                                        }
                                                    })
                                            }
                                        }
                                        4 -> {
                                            item.id?.let {
                                                RetrofitUtils.replyArticleComment(comment, it)
                                                    .runOnMainThread()
                                                    .subscribeX({
                                                        if (it.data != null) {
                                                            item.child?.add(
                                                                item.child?.size ?: 0, it.data!!
                                                            )
                                                            adapter.setNewInstance(item.child)
                                                        }
                                                    })
                                            }
                                        }
                                    }
                                }
                                // This runs after both the empty-text and the send paths. The cast
                                // requires the row's context to be an Activity.
                                CommonUtil.closeKeyboard(context as Activity)
                            }
                            // A new dialog is created for each click, holding this row's callback.
                            BottomEditDialog(context, replyComment).show()
                        }
                    }
                }

                // Toggles the visibility of the nested list and switches the label between
                // hide_replies and the counted view_replies text. Nothing happens when there are
                // no children.
                findViewById<TextView>(R.id.tv_replies).setOnClickListener {
                    item.child?.apply {
                        if (isNotEmpty()) {
                            val replies = findViewById<RecyclerView>(R.id.replies_recyclerview)
                            if (replies.visibility == View.VISIBLE) {
                                replies.visibility = View.GONE
                                tv_replies.text =
                                    context.getString(R.string.view_replies) + " (" + size + ')'
                            }else {
                                replies.visibility = View.VISIBLE
                                tv_replies.text = context.getString(R.string.hide_replies)
                            }
                        }
                    }
                }

                // Replies to the top-level comment. Unlike child replies, the result is not added
                // to item.child here.
                findViewById<TextView>(R.id.tv_reply).setOnClickListener {
                    val replyComment = fun(comment: String) {
                        if (comment.isEmpty()){
                            ToastUtil.showShort("评论不能为空")
                        }else{
                            // dataType 2, 3 and 4 call the post, store and article reply
                            // endpoints, all with item.id. Other values send nothing.
                            when (dataType) {
                                2 -> {
                                    item.id?.let {
                                        RetrofitUtils.replyPostComment(comment, it).runOnMainThread()
                                            .subscribeX({
                                                // The new comment is handed to the constructor
                                                // callback, and the bus event asks listeners to
                                                // reload comments. data!! throws if the response has
                                                // no data.
                                                onReplyComment(it.data!!)
                                                GenApp.bus.post(MessageEvent("comments_refresh"))
                                            }, {})
                                    }
                                }
                                3 -> {
                                    item.id?.let {
                                        RetrofitUtils.replyStoreComment(comment, it).runOnMainThread()
                                            .subscribeX({
                                                onReplyComment(it.data!!)
                                                GenApp.bus.post(MessageEvent("comments_refresh"))
                                            })
                                    }
                                }
                                4 -> {
                                    item.id?.let {
                                        RetrofitUtils.replyArticleComment(comment, it).runOnMainThread()
                                            .subscribeX({
                                                onReplyComment(it.data!!)
                                                GenApp.bus.post(MessageEvent("comments_refresh"))
                                            })
                                    }
                                }
                            }
                        }
                        CommonUtil.closeKeyboard(context as Activity)
                    }
                    BottomEditDialog(context, replyComment).show()
                }

                //删除评论
                findViewById<TextView>(R.id.tv_delete).setOnClickListener {
                    // Nothing is sent when the comment has no id.
                    item.id?.let {
                        RetrofitUtils.deleteComment(it).runOnMainThread().subscribeX({
                            // The position is read when the request succeeds rather than captured
                            // at bind time, because earlier deletes may have shifted rows. It is
                            // NO_POSITION once the holder is no longer attached to the adapter.
                            val current = adapterPosition
                            if (current != RecyclerView.NO_POSITION) {
                                list.removeAt(current)
                                notifyItemRemoved(current)
                                // Without isMore a fourth comment moves up into the third row.
                                if (!isMore && list.size >= 3) notifyItemInserted(2)
                            }
                        }, {})
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val itemview = LayoutInflater.from(parent.context).inflate(R.layout.item_comment, parent, false)
        return RecyclerViewHolder(itemview, onReplyComment)
    }

    override fun getItemCount(): Int {
        // When isMore is false the count is capped at 3: five comments show 3 rows and two
        // comments show 2. When isMore is true every comment is shown.
        return if (isMore) list.size else (if (list.size > 3) 3 else list.size)}

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        // All binding, including listener setup, happens inside the holder.
        holder.bind(position)
    }

}
