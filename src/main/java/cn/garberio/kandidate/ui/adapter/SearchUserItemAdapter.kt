/*
 * Binds one search-result user per row: a circle-cropped avatar, the nickname, an optional
 * kandidate id and a follow button whose image reflects isFollow. Text sizes are chosen once per
 * row from Build.BRAND. Every optional view gets its visibility set in both branches, because row
 * holders are reused and would otherwise keep the previous user's state.
 */
package cn.garberio.kandidate.ui.adapter

import android.os.Build
import android.view.View
import cn.garberio.kandidate.R
import cn.garberio.kandidate.databinding.ItemSearchUserBinding
import cn.garberio.kandidate.pojo.SearchUserVo
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import top.sydedor.appcore.core.GenApp

class SearchUserItemAdapter : BaseQuickAdapter<SearchUserVo, BaseDataBindingHolder<ItemSearchUserBinding>>(R.layout.item_search_user) {

    init {
        // Registers tv_follow as a child-click view, so taps on it reach the adapter's item-child
        // click listener instead of counting as a click on the whole row.
        addChildClickViewIds(R.id.tv_follow)
    }


    override fun convert(holder: BaseDataBindingHolder<ItemSearchUserBinding>, item: SearchUserVo) {
        val binding = holder.dataBinding

        if (binding != null) {
            // The brand match is case-sensitive, so only the exact upper- and lower-case spellings
            // listed count; for example, a brand of "HUAWEI" gives the id 11sp and the name 10sp.
            val brand = Build.BRAND
            binding.let {
                //根据手机设置字体大小
                it.tvKandidateId.textSize =
                    if (brand.contains("VIVO", false) ||
                        brand.contains("vivo", false) ||
                        brand.contains("OPPO", false) ||
                        brand.contains("oppo", false) ||
                        brand.contains("HUAWEI", false) ||
                        brand.contains("huawei", false)
                    ) {
                        11f

                    } else {
                        // The textSize setter works in scaled pixels, so other brands get 12sp for
                        // the id and 11sp for the name.
                        12f
                    }

                it.tvName.textSize =
                    if (brand.contains("VIVO", false) ||
                        brand.contains("vivo", false) ||
                        brand.contains("OPPO", false) ||
                        brand.contains("oppo", false) ||
                        brand.contains("HUAWEI", false) ||
                        brand.contains("huawei", false)
                    ) {
                        10f

                    } else {
                        11f
                    }

            }

            Glide.with(context)
                .load(item.header)
                .apply(
                    RequestOptions.bitmapTransform(CircleCrop()).also {
                        // The placeholder shows while the header URL loads; the CircleCrop
                        // transform also applies to the loaded image.
                        it.placeholder(R.mipmap.ic_add_general_user_big_icon)
                    }
                )
                .into(binding.ivHeadImg)
            binding.tvName.text = item.nickname

            // A null or empty kandidateid uses GONE, so the view takes no space in the row.
            if (item.kandidateid?.isNotEmpty() == true) {
                binding.tvKandidateId.visibility = View.VISIBLE
                binding.tvKandidateId.text = item.kandidateid
            } else {
                binding.tvKandidateId.visibility = View.GONE
            }

            // The follow button is hidden only when the item id equals GenApp.sUid.
            if (item.id ==  GenApp.sUid) {
                binding.tvFollow.visibility = View.GONE
            } else {
                binding.tvFollow.visibility = View.VISIBLE
            }
            // The background is set from isFollow even when the button is hidden, so the view is
            // already correct if it is shown again.
            if (!item.isFollow) {
                binding.tvFollow.setBackgroundResource(R.drawable.ic_follow)
            } else {
                binding.tvFollow.setBackgroundResource(R.drawable.ic_following)
            }

            // Applies pending data-binding changes now, before the row is drawn, rather than on
            // the next frame.
            binding.executePendingBindings()

        }

    }
}
