/*
 * Binds explore category tiles, each with a cover image loaded through GlideUtils and an
 * underlined name.
 */
package cn.garberio.kandidate.ui.adapter

import android.graphics.Paint
import cn.garberio.kandidate.R
import cn.garberio.kandidate.databinding.ItemExploreBinding
import cn.garberio.kandidate.pojo.CategoryVo
import cn.garberio.kandidate.widget.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class CategoryItemAdapter : BaseQuickAdapter<CategoryVo,BaseDataBindingHolder<ItemExploreBinding>>(R.layout.item_explore, null){
    override fun convert(holder: BaseDataBindingHolder<ItemExploreBinding>, item: CategoryVo) {
        holder.dataBinding?.apply {
            // A null image URL is replaced by an empty string.
            GlideUtils.loadImage(context,item.img?:"",ivCover,0.92f)
            itemName.text=item.name
            // Assigning flags replaces every existing paint flag with underline alone, which is
            // why anti-aliasing is turned back on in the next line.
            itemName.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            itemName.paint.isAntiAlias=true
        }
    }
}
