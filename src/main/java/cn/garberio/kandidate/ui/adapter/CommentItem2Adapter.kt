/*
 * Shows a list of comments in a RecyclerView, where each row has a circle-cropped avatar, the
 * user's name, tag-formatted content and an optional divider line. Tapping a row passes its
 * position to itemClick, and tapping the avatar opens that user through TagSchemeManager. Unless
 * isMore is set, only the first two comments are shown. setPraise sends an add-praise or
 * cancel-praise request and reports success through a callback. The list is lateinit, so the
 * adapter must be built with one of the list-taking constructors before RecyclerView asks it for a
 * count or binds a row.
 */
package cn.garberio.kandidate.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.CommentVo
import cn.garberio.kandidate.ui.utils.RetrofitUtils
import cn.garberio.kandidate.ui.utils.TagSchemeManager
import cn.garberio.kandidate.widget.CommonUtils
import cn.garberio.kandidate.widget.SuccessConsumer

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.item_comment2.view.*

import top.sydedor.appcore.extention.runOnMainThread
import top.sydedor.appcore.extention.subscribeX
import top.sydedor.appcore.util.net.HttpErrorHelper

class CommentItem2Adapter() :
        RecyclerView.Adapter<CommentItem2Adapter.RecyclerViewHolder>() {

    /**
     * The no-argument constructor leaves this unset, so any read (getItemCount, bind) throws until
     * a list is assigned.
     */
    lateinit var list: ArrayList<CommentVo>
    var type: Int = 0//contentType
    private var isMore: Boolean = false
    var isUnLine: Boolean = false
    var itemClick: (position: Int) -> Unit = {}
    /**
     * Forwarded to both praise requests so they can treat store comments apart from others.
     */
    private var isStoreComment: Boolean = false

    /**
     * Uses the same setup as the full constructor, with isStoreComment fixed to false.
     */
    constructor(
        list: ArrayList<CommentVo>,
        type: Int,
        isMore: Boolean, isUnLine: Boolean = false,
        itemClick: (position: Int) -> Unit
    ) : this(list, type, isMore, isUnLine, itemClick, false)

    constructor(
        list: ArrayList<CommentVo>,
        type: Int,
        isMore: Boolean, isUnLine: Boolean,
        itemClick: (position: Int) -> Unit,
        isStoreComment: Boolean
    ) : this() {
        this.list = list
        this.type = type
        this.isMore = isMore
        this.isUnLine = isUnLine
        this.itemClick = itemClick
        this.isStoreComment = isStoreComment
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_comment2, parent, false)
        // Each holder keeps the itemClick it was given at creation, so assigning a new itemClick
        // later reaches only holders created afterwards.
        return RecyclerViewHolder(view, itemClick)
    }

    override fun getItemCount(): Int {
        // Without "more", at most the first two comments are shown
        return if (isMore) {
            list.size
        } else {
            if (list.size > 2) {
                2
            } else {
                list.size
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Picks the collected or not-collected icon from favorite, and hasAnimation adds a spring
     * scale effect on top.
     */
    private fun setFavorite(
        favorite: Boolean,
        iv_favorite: ImageView,
        hasAnimation: Boolean = false
    ) {
        if (!favorite) {
            iv_favorite.setImageResource(R.mipmap.ic_not_collect_icon)
        } else {
            iv_favorite.setImageResource(R.mipmap.ic_collection_icon)
        }
        if (hasAnimation)
            CommonUtils.onScaleAnimationBySpringWayOne(iv_favorite)

    }

    /**
     * Sends a praise request when isLike is true and a cancel request otherwise, passing i and
     * isStoreComment. The callback gets isLike only on success. On failure HttpErrorHelper.ofMsg
     * handles the error and the callback is never called.
     */
    fun setPraise(i: Int, isLike: Boolean, callback: (Boolean) -> Unit) {
        if (isLike) {
            val result = RetrofitUtils.addCommentPraise(i, isStoreComment).runOnMainThread()
            result.subscribeX(SuccessConsumer({
                callback(isLike)
            }), consumerError = Consumer {
                HttpErrorHelper.ofMsg(it)
            })
        } else {
            val result = RetrofitUtils.cancelCommentPraise(i, isStoreComment).runOnMainThread()
            result.subscribeX(SuccessConsumer({
                callback(isLike)
            }), consumerError = Consumer {
                HttpErrorHelper.ofMsg(it)
            })
        }
    }


    inner class RecyclerViewHolder(itemView: View, var itemClick: (position: Int) -> Unit) :
            RecyclerView.ViewHolder(itemView) {
        fun bind(position: Int) {
            itemView.run {
                val vo = list[position]
                val options = RequestOptions.bitmapTransform(CircleCrop())
                // Glide shows this icon while the avatar image loads.
                options.placeholder(R.mipmap.ic_add_general_user_big_icon)
                Glide.with(context).load(vo.user?.header).apply(options)
                    .into(iv_avatar)

                iv_avatar.setOnClickListener {
                    // A comment with no user_id jumps with 0.
                    TagSchemeManager.jumpToUser(context, iv_avatar, vo.user_id ?: 0)
                }

                // Both branches set the visibility because a recycled row would otherwise keep the
                // divider state of the comment it showed before.
                if (isUnLine) {
                    v_line.visibility = View.VISIBLE
                } else {
                    v_line.visibility = View.GONE
                }

                tv_name.text = vo.user?.kandidateid

                // Null content is shown as empty text, and type is handed on so the tag formatting
                // matches the content type.
                CommonUtils.setTagOperator(context, tv_content, vo.content ?: "", 12f, type)

                this.setOnClickListener {
                    // The position is captured when the row is bound, so the click reports that
                    // index until the row is bound again.
                    itemClick.invoke(position)
                }
            }
        }
    }
}
