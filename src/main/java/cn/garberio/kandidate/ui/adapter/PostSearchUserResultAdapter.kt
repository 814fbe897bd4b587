/*
 * Binds each searched user to a row of item_post_search_user_result. Glide loads the avatar from
 * item.header into a circle, and the row shows the kandidateid text.
 */
package cn.garberio.kandidate.ui.adapter

import cn.garberio.kandidate.R
import cn.garberio.kandidate.databinding.ItemPostSearchUserResultBinding
import cn.garberio.kandidate.pojo.SearchUserVo
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class PostSearchUserResultAdapter : BaseQuickAdapter<SearchUserVo, BaseDataBindingHolder<ItemPostSearchUserResultBinding>>(
    R.layout.item_post_search_user_result) {
    override fun convert(
        holder: BaseDataBindingHolder<ItemPostSearchUserResultBinding>,
        item: SearchUserVo
    ) {
        // If the holder has no data binding, the row is left unbound.
        holder.dataBinding?.let {
            val options = RequestOptions.bitmapTransform(CircleCrop())
                .placeholder(R.mipmap.ic_add_general_user_big_icon)
            Glide.with(it.ivUserAvatar.context)
                .load(item.header)
                .apply(options)
                .into(it.ivUserAvatar)
            it.tvUserId.text = item.kandidateid

        }
    }
}
