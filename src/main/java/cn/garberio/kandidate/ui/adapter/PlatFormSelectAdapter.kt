/*
 * Shows platform logos and marks the row at checkedPosition with an overlay. Taps on the logo go
 * to the host's child-click listener.
 */
package cn.garberio.kandidate.ui.adapter

import android.view.View
import cn.garberio.kandidate.R
import cn.garberio.kandidate.databinding.ItemPlatSelectBinding
import cn.garberio.kandidate.pojo.PlatformVo
import cn.garberio.kandidate.utils.loadNetWork
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class PlatFormSelectAdapter :
    BaseQuickAdapter<PlatformVo, BaseDataBindingHolder<ItemPlatSelectBinding>>(R.layout.item_plat_select) {

    init {
        addChildClickViewIds(R.id.image)
    }

    /**
     * It starts at 0, so the first row shows as checked. This adapter never changes the value, so
     * the host must set it and refresh the rows.
     */
    var checkedPosition: Int = 0

    override fun convert(holder: BaseDataBindingHolder<ItemPlatSelectBinding>, item: PlatformVo) {
        holder.dataBinding?.apply {
            image.loadNetWork(url = getImgDrawable(item.id))
            // This compares against the holder's live adapter position, so only the row currently
            // at that index shows logoImg.
            if (checkedPosition == holder.adapterPosition){
                logoImg.visibility = View.VISIBLE
            } else{
                logoImg.visibility = View.GONE
            }
        }
    }
}
