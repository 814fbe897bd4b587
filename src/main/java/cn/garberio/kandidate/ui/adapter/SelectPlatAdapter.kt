/*
 * Binds a platform row to its icon (chosen by id), its name, and a tick shown only when isCheck is
 * true. The two top-level getImgDrawable overloads map platform ids 1 to 6, given as a String or
 * an Int, to mipmap icons. Being internal, they can be used anywhere in the module.
 */
package cn.garberio.kandidate.ui.adapter

import android.view.View
import cn.garberio.kandidate.R
import cn.garberio.kandidate.databinding.ItemSelectPlatBinding
import cn.garberio.kandidate.pojo.PlatformVo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class SelectPlatAdapter : BaseQuickAdapter<PlatformVo, BaseDataBindingHolder<ItemSelectPlatBinding>>(R.layout.item_select_plat) {
    override fun convert(holder: BaseDataBindingHolder<ItemSelectPlatBinding>, item: PlatformVo) {
        val binding = holder.dataBinding
        if (binding != null) {
            binding.platIv.setImageResource(getImgDrawable(item.id))
            binding.platTv.text = item.name
            if (item.isCheck) {
                binding.sureIv.visibility = View.VISIBLE
            } else {
                // The tick is hidden explicitly, because a reused holder may still show it from a
                // checked item.
                binding.sureIv.visibility = View.GONE
            }
        }
    }
}

/**
 * Any id other than "1" to "6" falls back to icon_red_book, the same icon as "1"; for example, "7"
 * gives icon_red_book.
 */
internal fun getImgDrawable(id: String): Int {
    return when (id) {
        "1" -> R.mipmap.icon_red_book
        "2" -> R.mipmap.icon_sina
        "3" -> R.mipmap.icon_douyin
        "4" -> R.mipmap.icon_bilibili
        "5" -> R.mipmap.icon_taobao
        "6" -> R.mipmap.icon_dianping
        else -> R.mipmap.icon_red_book
    }
}

/**
 * Uses the same table as the String overload, so a new platform must be added to both.
 */
internal fun getImgDrawable(id: Int): Int {
    return when (id) {
        1 -> R.mipmap.icon_red_book
        2 -> R.mipmap.icon_sina
        3 -> R.mipmap.icon_douyin
        4 -> R.mipmap.icon_bilibili
        5 -> R.mipmap.icon_taobao
        6 -> R.mipmap.icon_dianping
        else -> R.mipmap.icon_red_book
    }
}
