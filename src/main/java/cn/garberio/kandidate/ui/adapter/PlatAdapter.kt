/*
 * Shows a list of integer ids as images. Each row loads the URL that getImgDrawable builds from
 * its id, and the adapter sets up no click handling of its own.
 */
package cn.garberio.kandidate.ui.adapter

import cn.garberio.kandidate.R
import cn.garberio.kandidate.databinding.ItemPlatBinding
import cn.garberio.kandidate.utils.loadNetWork
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class PlatAdapter : BaseQuickAdapter<Int, BaseDataBindingHolder<ItemPlatBinding>>(R.layout.item_plat) {
    override fun convert(holder: BaseDataBindingHolder<ItemPlatBinding>, item: Int) {
        holder.dataBinding?.apply {
            image.loadNetWork(url = getImgDrawable(item))
        }
    }
}
