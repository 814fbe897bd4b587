/*
 * Shows categories as selectable tiles: bind writes each name, picks a blue or dark bordered
 * background from the checks flag at the same position, and reports taps through itemClick. This
 * class only reads the flags, so callers set checks and refresh the adapter to change a tile's
 * look.
 */
package cn.garberio.kandidate.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.CategoryVo

class FieldItemAdapter(
    var data: ArrayList<CategoryVo>,
    var itemClick: (id: Int) -> Unit
) : RecyclerView.Adapter<FieldItemAdapter.RecyclerViewHolder>() {
    /**
     * Holds one flag per position, sized from data when the adapter is made; bind indexes it by
     * position, so it must be at least as long as data.
     */
    var checks: Array<Boolean> = Array(data.size) { false }

    inner class RecyclerViewHolder(itemView: View, var itemClick: (Int) -> Unit) :
        RecyclerView.ViewHolder(
            itemView
        ) {
        fun bind(position: Int) {
            val vo = data[position]
            itemView.findViewById<TextView>(R.id.tv_item_name).text = vo.name

            if (checks[position]) {
                itemView.findViewById<LinearLayout>(R.id.ll_check).setBackgroundResource(R.drawable.bg_blue_d5_border_8)
            } else {
                itemView.findViewById<LinearLayout>(R.id.ll_check).setBackgroundResource(R.drawable.bg_black_53_tran_32_border_8)
            }
            // Passes the position this row was last bound at, not a value read from vo, even
            // though the callback's parameter is named id.
            itemView.setOnClickListener {
                itemClick(position)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_field, parent, false)
        return RecyclerViewHolder(itemView, itemClick)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        holder.bind(position)
    }
}
