/*
 * Renders a flat list of CommentVo replies from item_comment3, one row per comment, with a
 * circular avatar, a "user@parent:" name line, tagged content and a formatted time. Each row's
 * reply button opens a BottomEditDialog. Non-empty text is sent through RetrofitUtils to an
 * endpoint chosen by dataType, and the comment the server returns is passed to onReplyComment so
 * the caller can update its own data. The adapter reads list directly on every bind, so after the
 * caller replaces or changes it, the caller must notify the adapter. setPraise and setFavorite are
 * helpers for the like request and the collect icon.
 */
package cn.garberio.kandidate.ui.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.CommentVo
import cn.garberio.kandidate.ui.utils.RetrofitUtils
import cn.garberio.kandidate.widget.CommonUtils
import cn.garberio.kandidate.widget.DateFormatter
import cn.garberio.kandidate.widget.dialog.BottomEditDialog

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

import kotlinx.android.synthetic.main.item_comment3.view.*

import top.sydedor.appcore.extention.runOnMainThread
import top.sydedor.appcore.extention.subscribeX
import top.sydedor.appcore.util.CommonUtil
import top.sydedor.appcore.util.net.HttpErrorHelper
import top.sydedor.appcore.util.toast.ToastUtil

/**
 * dataType does two jobs: it selects the reply endpoint in bind and is passed to
 * CommonUtils.setTagOperator. onReplyComment defaults to a no-op and may receive a null comment.
 */
class CommentItem3Adapter(var list: List<CommentVo>,
                          var dataType: Int,
                          var onReplyComment: (CommentVo?) -> Unit = {}
                          ) : RecyclerView.Adapter<CommentItem3Adapter.RecyclerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        return RecyclerViewHolder((LayoutInflater.from(parent.context)).inflate(R.layout.item_comment3, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        holder.bind(position)
    }

    // The icon shows the collected state when favorite is true and the not-collected state
    // otherwise. The spring scale animation runs only when hasAnimation is true, so a plain bind
    // can set the icon without animating it.
    private fun setFavorite(favorite: Boolean, iv_favorite: ImageView, hasAnimation: Boolean = false) {
        if (!favorite) {
            iv_favorite.setImageResource(R.mipmap.ic_not_collect_icon)
        } else {
            iv_favorite.setImageResource(R.mipmap.ic_collection_icon)
        }
        if (hasAnimation) CommonUtils.onScaleAnimationBySpringWayOne(iv_favorite)
    }

    // isLike chooses between the add and cancel praise requests. On success the callback receives
    // the isLike value that was requested, not a state read from the server. On failure only
    // HttpErrorHelper is called and the callback never runs, so callers should change their UI
    // only inside the callback.
    @SuppressLint("CheckResult")
    fun setPraise(id: Int, isLike: Boolean, callback: (Boolean) -> Unit) {
        if (isLike) {
            RetrofitUtils.addCommentPraise(id)
                    .runOnMainThread()
                    .subscribeX({
                        callback(isLike)
                    }, consumerError = {
                        HttpErrorHelper.ofMsg(it)
                    })
        } else {
            RetrofitUtils.cancelCommentPraise(id)
                    .runOnMainThread()
                    .subscribeX({
                        callback(isLike)
                    }, consumerError = {
                        HttpErrorHelper.ofMsg(it)
                    })
        }
    }

    inner class RecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(position: Int) {
            itemView.apply {

                // position must be valid for the current list, so list changes need an adapter
                // notification first.
                val vo = list[position]

                // With user "a" and parent "b" the label is "a@b:". With a null or empty parent id
                // it is just "a:".
                if (vo.parent_user.kandidateid.isNullOrEmpty()) {
                    tv_name.text = "${vo.user?.kandidateid}:"
                } else {
                    tv_name.text = "${vo.user?.kandidateid}@${vo.parent_user.kandidateid}:"
                }

                vo.run {
                    // The placeholder stays visible while the avatar loads, and the image is
                    // cropped to a circle.
                    val options = RequestOptions.bitmapTransform(CircleCrop()).placeholder(R.mipmap.ic_add_general_user_big_icon)
                    Glide.with(context)
                            .load(user?.header)
                            .apply(options)
                            .into(iv_avatar)

                    // Null content becomes an empty string, so setTagOperator always receives
                    // text.
                    CommonUtils.setTagOperator(context, tv_content, content ?: "", 12f, dataType)

                    // A missing created_at falls back to 0 before it is formatted.
                    tv_time.text = DateFormatter.generateStringByTime(created_at ?: 0)

                    tvReplyIn.setOnClickListener {
                        BottomEditDialog(context) { commentContent ->
                            when {
                                // Empty input shows a toast and sends no request.
                                commentContent.isEmpty() -> {
                                    ToastUtil.showShort("评论不能为空")
                                }
                                else -> {
                                    // Code 2 replies to a post comment, 3 to a store comment and 4
                                    // to an article comment. Any other dataType sends nothing.
                                    when (dataType) {
                                        2 -> {
                                            // The reply targets this row's comment id. A null id
                                            // skips the request silently.
                                            id?.let { commentId ->
                                                RetrofitUtils.replyPostComment(commentContent, commentId)
                                                        .runOnMainThread()
                                                        .subscribeX({
                                                            onReplyComment(it.data)

                                                        }, consumerError = {
                                                            HttpErrorHelper.ofMsg(it)
                                                        })
                                            }
                                        }
                                        3 -> {
                                            id?.let { commentId ->
                                                RetrofitUtils.replyStoreComment(commentContent, commentId)
                                                        .runOnMainThread()
                                                        .subscribeX({
                                                            onReplyComment(it.data)
                                                        })
                                            }
                                        }
                                        4 -> {
                                            id?.let { commentId ->
                                                RetrofitUtils.replyArticleComment(commentContent, commentId)
                                                        .runOnMainThread()
                                                        .subscribeX({
                                                            onReplyComment(it.data)
                                                        })
                                            }
                                        }
                                    }
                                }
                            }

                            // The keyboard closes after every submit, including empty input. The
                            // cast requires the row's context to be an Activity.
                            CommonUtil.closeKeyboard(context as Activity)
                        }.show()
                    }
                }
            }
        }
    }
}
