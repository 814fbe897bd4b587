/*
 * Shows a list of strings as images in the item_plat_list layout. Each row's image loads the URL
 * that getImgDrawable returns for that string, and the adapter sets no click handling.
 */
package cn.garberio.kandidate.ui.adapter

import cn.garberio.kandidate.R
import cn.garberio.kandidate.databinding.ItemPlatListBinding
import cn.garberio.kandidate.utils.loadNetWork
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class PlatDetailsAdapter : BaseQuickAdapter<String, BaseDataBindingHolder<ItemPlatListBinding>>(R.layout.item_plat_list) {

    override fun convert(holder: BaseDataBindingHolder<ItemPlatListBinding>, item: String) {
        holder.dataBinding?.apply {
            image.loadNetWork(url = getImgDrawable(item))
        }
    }


}
