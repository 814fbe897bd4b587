/*
 * Shows each string of list as one item_dialog_item row and reports the tapped row's position to
 * itemClick. The holder is an inner class, so bind reads the adapter's current list, while the
 * callback is handed over when the holder is created.
 */
package cn.garberio.kandidate.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.kandidate.R

class DialogItemAdapter(var list: ArrayList<String>, var itemClick: (Int) -> Unit) :
    RecyclerView.Adapter<DialogItemAdapter.RecyclerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_dialog_item, parent, false)
        return RecyclerViewHolder(itemView, itemClick)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: DialogItemAdapter.RecyclerViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * The holder stores the callback from onCreateViewHolder, so replacing the adapter's itemClick
     * later does not reach existing holders.
     */
    inner class RecyclerViewHolder(itemView: View, val itemClick: (Int) -> Unit) :
        RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bind(position: Int) {
            itemView.apply {
                val item = list[position]
                findViewById<TextView>(R.id.tv_item).apply {
                    text = item
                }
                // The listener captures the position from this bind, so the index reported is the
                // one the row had when it was last bound.
                setOnClickListener {
                    itemClick.invoke(position)
                }
            }

        }
    }
}
