/*
 * Shows a list of image strings as rounded thumbnails, each with a remove button. The adapter and
 * its holders share one `data` list. A tap on remove deletes that entry from the list, refreshes
 * every row, and then calls `onRemoveItem`. It calls `onRemoveLastItem` only if the list is now
 * empty. The host supplies both callbacks in the constructor, and `onCreateViewHolder` passes them
 * into each holder.
 */
package cn.garberio.kandidate.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.kandidate.R
import cn.garberio.kandidate.widget.GlideUtils

/**
 * `data` is the same `ArrayList` object the caller passed in, so removals here also change the
 * caller's list.
 */
class ImageItemAdapter(var data: ArrayList<String>,private var onRemoveLastItem: () -> Unit,
                       private var onRemoveItem: () -> Unit) :
    RecyclerView.Adapter<ImageItemAdapter.RecyclerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_image, parent, false)
        return RecyclerViewHolder(itemView,onRemoveLastItem,onRemoveItem)
    }

    override fun getItemCount(): Int = data.size  // 返回RecyclerView的Item个数

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * The holder is `inner` so `bind` can change the adapter's list and call
     * `notifyDataSetChanged`.
     */
    inner class RecyclerViewHolder(itemView: View,var onRemoveLastItem: () -> Unit,
                                   var onRemoveItem: () -> Unit)
        : RecyclerView.ViewHolder(itemView) {
        fun bind(position: Int) {


            itemView.let {
                val context: Context = it.context!!
                val data = data[position]

                GlideUtils.loadImageCorners(context,data,it.findViewById(R.id.iv_picture),4)

                it.findViewById<ImageView>(R.id.iv_remove_image).setOnClickListener {
                    this@ImageItemAdapter.data.removeAt(position)
                    // A full refresh rebinds the visible rows, so each listener gets its shifted
                    // position. For example, removing index 0 of three moves the other two to 0
                    // and 1.
                    notifyDataSetChanged()
                    onRemoveItem()
                    // The size is checked after removal, so going from 1 to 0 calls
                    // `onRemoveLastItem` after `onRemoveItem`.
                    if (this@ImageItemAdapter.data.size == 0) {
                        onRemoveLastItem()
                    }
                }
            }
        }
    }


}
