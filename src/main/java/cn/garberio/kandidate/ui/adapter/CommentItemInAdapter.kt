/*
 * Renders nested replies through BaseQuickAdapter with data binding. Each row shows the author, an
 * "@parent:" prefix when the comment replies to another user, a circle-cropped avatar,
 * tag-formatted content and a formatted creation time. tvReplyIn is registered as a child-click
 * view, so taps on it go to the adapter's child-click listener. dataType is passed to the tag
 * formatting.
 */
package cn.garberio.kandidate.ui.adapter

import cn.garberio.kandidate.R
import cn.garberio.kandidate.databinding.ItemComment3Binding
import cn.garberio.kandidate.pojo.CommentVo
import cn.garberio.kandidate.widget.CommonUtils
import cn.garberio.kandidate.widget.DateFormatter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class CommentItemInAdapter(var dataType: Int, var uId: Int = 0) :
        BaseQuickAdapter<CommentVo, BaseDataBindingHolder<ItemComment3Binding>>(R.layout.item_comment3) {

    init {
        addChildClickViewIds(R.id.tvReplyIn)
    }

    override fun convert(
            holder: BaseDataBindingHolder<ItemComment3Binding>,
            item: CommentVo
    ) {

        holder.dataBinding?.apply {
            // With no parent name, the colon follows the author ("ann:"). For a reply by ann to
            // bob, the row reads "ann" then "@bob:".
            if (item.parent_user.kandidateid.isNullOrEmpty()) {
                tvName.text = "${item.user?.kandidateid}:"
                // Cleared so a recycled row keeps no earlier reply target.
                commentPerson.text = ""
            } else {
                tvName.text = item.user?.kandidateid.toString()
                commentPerson.text = "@${item.parent_user.kandidateid}:"
            }

            val options = RequestOptions.bitmapTransform(CircleCrop())
            options.placeholder(R.mipmap.ic_add_general_user_big_icon)
            Glide.with(context).load(item.user?.header).apply(options)
                    .into(ivAvatar)

            CommonUtils.setTagOperator(
                    context,
                    tvContent,
                    item.content ?: "",
                    12f,
                    dataType
            )

            // A comment with a null created_at throws here.
            tvTime.text = DateFormatter.generateStringByTime(item.created_at!!)

            // Applies the binding changes now rather than on the next frame, so the recycled row
            // shows the new data at once.
            executePendingBindings()
        }
    }

}
