/*
 * Shows `LocationParameter` rows through data binding. `BaseQuickAdapter` calls `convert` for each
 * bound row, which writes the name to `tvTitle` and the address to `tvAddress`.
 */
package cn.garberio.kandidate.ui.adapter

import cn.garberio.kandidate.R
import cn.garberio.kandidate.databinding.ItemLoactionBinding
import cn.garberio.kandidate.pojo.LocationParameter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class LoactionItemAdapter : BaseQuickAdapter<LocationParameter, BaseDataBindingHolder<ItemLoactionBinding>>
    (R.layout.item_loaction) {
    override fun convert(
        holder: BaseDataBindingHolder<ItemLoactionBinding>,
        item: LocationParameter
    ) {
        // If the holder has no binding, the row keeps whatever it showed before.
        holder.dataBinding?.apply {
            tvTitle.text = item.name
            tvAddress.text = item.address
        }
    }
}
