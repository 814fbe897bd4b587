/*
 * Binds one row per platform account. The avatar is loaded through GlideUtils and the username is
 * shown with an "@" prefix. A circle-cropped platform icon is looked up in
 * Constant.thirdDataIconMap by the item's type.
 */
package cn.garberio.kandidate.ui.adapter

import android.view.View
import cn.garberio.kandidate.Constant
import cn.garberio.kandidate.R
import cn.garberio.kandidate.databinding.ItemCelebritiesCategoryBinding
import cn.garberio.kandidate.pojo.PlatformData
import cn.garberio.kandidate.widget.GlideUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class CelebritiesCategoryAdapter : BaseQuickAdapter<PlatformData, BaseDataBindingHolder<ItemCelebritiesCategoryBinding>>(
        R.layout.item_celebrities_category,null){
    override fun convert(holder: BaseDataBindingHolder<ItemCelebritiesCategoryBinding>, item: PlatformData) {
        holder.dataBinding?.apply {
            GlideUtils.loadAvatar(context,item.header ?: "",ivIcon)
            tvId.text="@"+item.username
            // Types missing from the map hide the icon view, and the load below runs only when a
            // value exists. A recycled row of an unmapped type therefore keeps its old image, but
            // hidden.
            ivTypeIcon.visibility=if (Constant.thirdDataIconMap[item.type]==null) View.GONE else View.VISIBLE
            Constant.thirdDataIconMap[item.type]?.let {
                Glide.with(context)
                        .load(it)
                        .apply(RequestOptions.bitmapTransform(CircleCrop()).apply { placeholder(R.mipmap.ic_add_general_user_big_icon) })
                        .into(ivTypeIcon)
            }
        }
    }
}
