/*
 * Binds a platform name in a pop-up list. A checked item shows its tick and colors its text with
 * cl_49a0d5, and an unchecked item hides the tick and uses black. Both branches set both the tick
 * and the color, because holders are reused between checked and unchecked items.
 */
package cn.garberio.kandidate.ui.adapter

import android.view.View
import cn.garberio.kandidate.R
import cn.garberio.kandidate.databinding.SelectPlatPopBinding
import cn.garberio.kandidate.pojo.PlatformVo
import cn.garberio.kandidate.utils.asResColor
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class SelectPlatPopAdapter : BaseQuickAdapter<PlatformVo, BaseDataBindingHolder<SelectPlatPopBinding>>(R.layout.select_plat_pop) {
    override fun convert(holder: BaseDataBindingHolder<SelectPlatPopBinding>, item: PlatformVo) {
        val binding = holder.dataBinding
        if (binding != null) {
            binding.platTv.text = item.name
            if (item.isCheck) {
                binding.sureIv.visibility = View.VISIBLE
                // asResColor turns the color resource id into the color value that setTextColor
                // expects.
                binding.platTv.setTextColor(R.color.cl_49a0d5.asResColor())
            } else {
                binding.sureIv.visibility = View.GONE
                binding.platTv.setTextColor(R.color.black.asResColor())
            }
        }
    }
}
