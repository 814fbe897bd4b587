/*
 * Binds each ReadVo row: the cover image, the title, the first category with its own color, the
 * formatted time and an optional tag header. A sort control appears only on the first row, and
 * taps on it go through the child-click listener. Text sizes are chosen from the device brand.
 * getItemId returns the row position as the id.
 */
package cn.garberio.kandidate.ui.adapter

import android.graphics.Color
import android.os.Build
import android.view.View
import cn.garberio.kandidate.R
import cn.garberio.kandidate.databinding.ItemReadBinding
import cn.garberio.kandidate.pojo.ReadVo
import cn.garberio.kandidate.widget.DateFormatter
import cn.garberio.kandidate.widget.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

class ReadItemAdapter :
    BaseQuickAdapter<ReadVo,BaseDataBindingHolder<ItemReadBinding>>(R.layout.item_read){

    init {
        addChildClickViewIds(R.id.tv_sort)
    }

    override fun convert(
        holder: BaseDataBindingHolder<ItemReadBinding>,
        item: ReadVo
    ) {
        holder.dataBinding?.run {
            val deviceBrand = Build.BRAND;
            // Substring match on Build.BRAND. A brand such as "vivo" gets a 12 title and 11
            // category size; any other brand gets 14 and 12.
            if (deviceBrand.contains("VIVO") || deviceBrand.contains("vivo") || deviceBrand.contains("OPPO") || deviceBrand.contains("OPPO") || deviceBrand.contains(
                    "HUAWEI"
                ) || deviceBrand.contains("huawei")){
                tvTitle.textSize = 12f
                tvCategory.textSize = 11f
            } else {
                tvTitle.textSize = 14f
                tvCategory.textSize = 12f
            }
            GlideUtils.loadImage(
                context,
                item.img,
                ivCover,0.92F
            )
            tvTitle.text = item.title
            // Only the first category is shown. When the list is null or empty, the category text
            // and color are left unchanged.
            if (!item.category.isNullOrEmpty()) {
                val categoryBean = item.category[0]
                tvCategory.text = categoryBean.title
                // Color.parseColor throws IllegalArgumentException if the color string cannot be
                // parsed.
                tvCategory.setTextColor(Color.parseColor(categoryBean.color))
            }
            tvTime.text = DateFormatter.getShortTime2(item.created_at * 1000)
            executePendingBindings()
            layoutTitle.visibility = if (item.tagTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
            tvTag.text = item.tagTitle
            // getItemPosition looks up the item's index in data, so only index 0 shows the sort
            // control.
            tvSort.visibility = if (getItemPosition(item) == 0) View.VISIBLE else View.GONE
        }

    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }



}
