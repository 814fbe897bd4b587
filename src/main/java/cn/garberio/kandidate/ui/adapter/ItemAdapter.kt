/*
 * Binds each `ItemBean` row: the text goes into `tvText`, and `GlideUtils` loads the icon into
 * `ivIcon` using the row view's context.
 */
package cn.garberio.kandidate.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.ItemBean
import cn.garberio.kandidate.widget.GlideUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ItemAdapter : BaseAdapter<ItemBean>(R.layout.item_data) {
    override fun convert(holder: BaseViewHolder, item: ItemBean) {
        holder.itemView?.run {
            findViewById<TextView>(R.id.tvText).text=item.text
            GlideUtils.loadImage(context,item.icon,findViewById<ImageView>(R.id.ivIcon))

        }
    }

}
