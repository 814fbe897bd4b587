package cn.garberio.kandidate.ui.adapter

import cn.garberio.kandidate.R
import cn.garberio.kandidate.databinding.ItemLocationBinding
import cn.garberio.kandidate.pojo.RecommendLocalVo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class LocationItemAdapter : BaseQuickAdapter<RecommendLocalVo, BaseDataBindingHolder<ItemLocationBinding>>
    (R.layout.item_location) {

    override fun convert(
        holder: BaseDataBindingHolder<ItemLocationBinding>,
        item: RecommendLocalVo
    ) {
        holder.dataBinding?.apply {
            // A null or empty name clears tvItemName, so a recycled row shows no stale text.
            tvItemName.setText(item.name.orEmpty())
            // Applies pending bindings now, so the row shows current values before it is drawn.
            executePendingBindings()
        }
    }
}
