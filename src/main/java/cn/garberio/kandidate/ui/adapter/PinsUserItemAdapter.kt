/*
 * Binds a list of SearchUserVo to plain RecyclerView rows. Each row shows the avatar cropped to a
 * circle, with a placeholder, and the nickname. Only the "view pins" text reports taps, through
 * the itemClick callback with the row's position. The holder is an inner class, so it reads the
 * adapter's list directly. Replacing or changing list shows on screen only after the caller
 * notifies the adapter.
 */
package cn.garberio.kandidate.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.SearchUserVo
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

class PinsUserItemAdapter(
    var list: ArrayList<SearchUserVo>,
    var itemClick: (position: Int) -> Unit,
) : RecyclerView.Adapter<PinsUserItemAdapter.RecyclerViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_pins_user, parent, false)
        // Each holder keeps the callback that was passed to the constructor.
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
                val item = list[position]
                // CircleCrop turns the loaded avatar into a circle, and the placeholder fills the
                // view until the load finishes.
                val options = RequestOptions.bitmapTransform(CircleCrop())
                options.placeholder(R.mipmap.ic_add_general_user_big_icon)
                Glide.with(this).load(item.header)
                    .apply(options).into(this.findViewById<ImageView>(R.id.iv_avatar))
                this.findViewById<TextView>(R.id.tv_name).text = item.nickname
                findViewById<TextView>(R.id.tv_view_pins).setOnClickListener {
                    // The callback gets the position the row was bound with.
                    itemClick.invoke(position)
                }

            }
        }
    }


}
