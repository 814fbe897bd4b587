/*
 * Lists platform names. The row at checkedPosition is shown as selected, with white text and a
 * disabled container. The host changes checkedPosition through child clicks on platform_linear.
 */
package cn.garberio.kandidate.ui.adapter

import android.graphics.Color
import cn.garberio.kandidate.R
import cn.garberio.kandidate.databinding.ItemPlatformBinding
import cn.garberio.kandidate.pojo.PlatformVo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class PlatformAdapter :
    BaseQuickAdapter<PlatformVo, BaseDataBindingHolder<ItemPlatformBinding>>(R.layout.item_platform) {

    init {
        addChildClickViewIds(R.id.platform_linear)
    }

    /**
     * -1 means no row is selected.
     */
    var checkedPosition: Int = -1

    override fun convert(holder: BaseDataBindingHolder<ItemPlatformBinding>, item: PlatformVo) {
        holder.dataBinding?.apply {
            nameTv.text = item.name
            // The selected row's container is disabled, so it does not respond to clicks; tapping
            // the current choice again does nothing.
            platformLinear.isEnabled = holder.adapterPosition != checkedPosition
            if (checkedPosition == holder.adapterPosition) {
                nameTv.setTextColor(Color.parseColor("#FFFFFF"))
            } else {
                nameTv.setTextColor(Color.parseColor("#49a0d5"))
            }
            // This applies the new text and color right away instead of waiting for the next
            // frame.
            executePendingBindings()

        }
    }
}
