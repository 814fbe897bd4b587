/*
 * Binds blocked-user rows, each with a circle-cropped avatar and a placeholder, the user's id and
 * nickname, and an auth icon. Taps on the unblock text are registered as child clicks, so the
 * hosting screen handles them through the adapter's child click listener.
 */
package cn.garberio.kandidate.ui.adapter

import android.view.View
import cn.garberio.kandidate.R
import cn.garberio.kandidate.databinding.ItemBlockUserBinding
import cn.garberio.kandidate.pojo.SearchUserVo
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class BlockUserItemAdapter : BaseQuickAdapter<SearchUserVo, BaseDataBindingHolder<ItemBlockUserBinding>>(
    R.layout.item_block_user,null){
init {
    addChildClickViewIds(R.id.tv_unblock)
}
    override fun convert(holder: BaseDataBindingHolder<ItemBlockUserBinding>, item: SearchUserVo) {
        holder.dataBinding?.apply {
            Glide.with(context)
                .load(item.header)
                .apply(RequestOptions.bitmapTransform(CircleCrop()).apply { placeholder(R.mipmap.ic_add_general_user_big_icon) })
                .into(ivHeadImg)
            tvKandidateId.text = item.kandidateid
            tvName.text = item.nickname
            // The icon shows only when is_admin equals 1. Any other value hides it, and GONE also
            // frees its space.
            iconAuth.visibility=if (item.is_admin==1) View.VISIBLE else View.GONE
            executePendingBindings()
        }
    }
}
