package cn.garberio.kandidate.ui.adapter

import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.CityVo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Country, city or town picker rows: one name per row.
 */
class ChooseItemAdapter : BaseQuickAdapter<CityVo, BaseViewHolder>(R.layout.item_choose) {

    override fun convert(holder: BaseViewHolder, item: CityVo) {
        holder.setText(R.id.tv_name, item.name)
    }
}
