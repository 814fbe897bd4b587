/*
 * Binds each CityVo to an item_explore row through data binding, loading the cover image and
 * showing the city name underlined above its country.
 */
package cn.garberio.kandidate.ui.adapter

import android.graphics.Paint
import cn.garberio.kandidate.R
import cn.garberio.kandidate.databinding.ItemExploreBinding
import cn.garberio.kandidate.pojo.CityVo
import cn.garberio.kandidate.widget.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class ExploreAdapter : BaseQuickAdapter<CityVo, BaseDataBindingHolder<ItemExploreBinding>>(
    R.layout.item_explore,
) {
    override fun convert(holder: BaseDataBindingHolder<ItemExploreBinding>, item: CityVo) {
        holder.dataBinding?.run {
            // GlideUtils is called only when img is neither null nor empty.
            if (!item.img.isNullOrEmpty()) {
                GlideUtils.loadImage(context, item.img, ivCover, 0.92f)
            }
            itemName.text = item.name

            //在文本内容下添加一横线
            itemName.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            // Assigning flags above replaced every paint flag, anti-aliasing included, so it is
            // switched back on here.
            itemName.paint.isAntiAlias = true//设置抗锯齿

            itemCountry.text = item.country
            executePendingBindings()
        }

    }

}
