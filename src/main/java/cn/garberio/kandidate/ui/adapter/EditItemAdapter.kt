/*
 * Lists each string of data as one item_edit row, showing the whole string in tv_name and its
 * first character in tv_tip as a one-letter label. Rows have no click handling, and bind reads the
 * outer adapter's data directly.
 */
package cn.garberio.kandidate.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.kandidate.R

class EditItemAdapter(var data: ArrayList<String>) :
    RecyclerView.Adapter<EditItemAdapter.RecyclerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_edit, parent, false)
        return RecyclerViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: EditItemAdapter.RecyclerViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class RecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bind(position: Int) {
            itemView.apply {
                findViewById<TextView>(R.id.tv_tip).apply {
                    // Every entry must be non-empty: first() throws NoSuchElementException on an
                    // empty string. Example: "Paris" gives the tip "P".
                    text = data[position].first().toString()
                }
                findViewById<TextView>(R.id.tv_name).apply {
                    text = data[position]
                }
            }

        }
    }
}
