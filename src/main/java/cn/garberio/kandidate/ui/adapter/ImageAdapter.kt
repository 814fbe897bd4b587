/*
 * Shows each string in a quick adapter's data as a network image, through the loadNetWork
 * extension on the bound img view.
 */
package cn.garberio.kandidate.ui.adapter

import cn.garberio.kandidate.R
import cn.garberio.kandidate.databinding.ItemImgAdapterBinding
import cn.garberio.kandidate.utils.loadNetWork

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class ImageAdapter : BaseQuickAdapter<String, BaseDataBindingHolder<ItemImgAdapterBinding>>(
    R.layout.item_img_adapter) {
    override fun convert(holder: BaseDataBindingHolder<ItemImgAdapterBinding>, item: String) {
        // When dataBinding is null, nothing loads.
        holder.dataBinding?.img?.loadNetWork(item)
    }

}
