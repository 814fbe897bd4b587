/*
 * Binds each Kol_platform in list to a row whose name and icon are looked up in Constant's maps by
 * the platform's type, and passes taps to itemClick as the row's index. Only type is read from
 * each item, so two items with the same type show identical rows.
 */
package cn.garberio.kandidate.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.garberio.kandidate.Constant
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.Kol_platform
import cn.garberio.kandidate.widget.GlideUtils

/**
 * list is a read-only List, so changing the rows means assigning a new list to this property and
 * then notifying the adapter.
 */
class PopupPlatformItemAdapter(var list: List<Kol_platform>, var itemClick: (position: Int) -> Unit) :
    RecyclerView.Adapter<PopupPlatformItemAdapter.RecyclerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_platform_img_name, parent, false)
        return RecyclerViewHolder(view, itemClick)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class RecyclerViewHolder(itemView: View, var itemClick: (position: Int) -> Unit) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(position: Int) {
            itemView.apply {
                val kolPlatform = list[position]
                // If type has no entry in thirdDataNameMap, the lookup returns null and the
                // TextView shows no text.
                findViewById<TextView>(R.id.tv_name).text = Constant.thirdDataNameMap[kolPlatform.type]
                // A type with no entry in thirdDataIconMap passes 0 to loadAvatar in place of an
                // icon value.
                GlideUtils.loadAvatar(context, Constant.thirdDataIconMap[kolPlatform.type] ?: 0, findViewById<ImageView>(R.id.iv_img))
                setOnClickListener {
                    itemClick(position)
                }
            }
        }
    }
}
