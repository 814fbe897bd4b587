/*
 * Binds a platform account: the avatar is loaded through GlideUtils.loadAvatar, the username is
 * shown with a leading "@", and a type badge is looked up in Constant.thirdDataIconMap by
 * item.type. When the map has no entry for the type, the badge is hidden and no load is started.
 */
package cn.garberio.kandidate.ui.adapter

import android.view.View
import cn.garberio.kandidate.Constant
import cn.garberio.kandidate.R
import cn.garberio.kandidate.databinding.ItemSignCountPlatBinding
import cn.garberio.kandidate.pojo.Kol_platform
import cn.garberio.kandidate.widget.GlideUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class SignCountPlatImgAdapter : BaseQuickAdapter<Kol_platform, BaseDataBindingHolder<ItemSignCountPlatBinding>>(R.layout.item_sign_count_plat) {
    override fun convert(holder: BaseDataBindingHolder<ItemSignCountPlatBinding>, item: Kol_platform) {
        val binding = holder.dataBinding
        if (binding != null) {
            val header = item.header
            GlideUtils.loadAvatar(context, header, binding.ivIcon)

            binding.tvId.text = "@" + item.username
            // An item type missing from the map gives GONE. The view may keep a reused row's old
            // image, but it stays invisible.
            binding.ivTypeIcon.visibility =
                if (Constant.thirdDataIconMap.get(item.type) != null) View.VISIBLE else View.GONE
            val integer = Constant.thirdDataIconMap.get(item.type)
            if (integer != null) {
                // The map value becomes an Int resource id, which Glide loads like any other model
                // and crops to a circle.
                val iconId = integer.toInt()
                Glide.with(context)
                    .load(iconId)
                    .apply(
                        RequestOptions.bitmapTransform(CircleCrop()).also {
                            it.placeholder(R.mipmap.ic_add_general_user_big_icon)
                        }
                    )
                    .into(binding.ivTypeIcon)
            }

        }
    }
}
