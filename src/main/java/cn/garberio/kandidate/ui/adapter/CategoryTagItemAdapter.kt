/*
 * Binds article category tags, showing each title in the colour that the category carries.
 */
package cn.garberio.kandidate.ui.adapter

import android.graphics.Color
import cn.garberio.kandidate.R
import cn.garberio.kandidate.databinding.ItemCategoryTagBinding
import cn.garberio.kandidate.pojo.ArticleCategory
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class CategoryTagItemAdapter : BaseQuickAdapter<ArticleCategory, BaseDataBindingHolder<ItemCategoryTagBinding>>(
    R.layout.item_category_tag,null){

    override fun convert(holder: BaseDataBindingHolder<ItemCategoryTagBinding>, item: ArticleCategory) {
        holder.dataBinding?.apply {
            tvItemCategory.text=item.title
            // Color.parseColor accepts strings such as "#RRGGBB" or a named colour, and throws
            // IllegalArgumentException for anything it cannot parse.
            tvItemCategory.setTextColor(Color.parseColor(item.color))
        }
    }
}
