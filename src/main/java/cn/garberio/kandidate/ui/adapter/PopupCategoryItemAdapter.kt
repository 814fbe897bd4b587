/*
 * Binds each CategoryVo in list to an inflated popup category row that shows its name, a card
 * tinted with its color and its image. Taps are passed to itemClick as the row's index in list.
 * The holder reads list through the outer adapter when it binds, so it always reads the adapter's
 * current list.
 */
package cn.garberio.kandidate.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.CategoryVo
import cn.garberio.kandidate.widget.GlideUtils

/**
 * Rows only change on screen when list is changed or replaced and the adapter is then notified.
 */
class PopupCategoryItemAdapter(
    var list: ArrayList<CategoryVo>,
    var itemClick: (position: Int) -> Unit,
) : RecyclerView.Adapter<PopupCategoryItemAdapter.RecyclerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_popup_category, parent, false)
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
                val categoryVo = list[position]
                findViewById<TextView>(R.id.tv_category).text = categoryVo.name
                // Color.parseColor throws IllegalArgumentException when color is not a format it
                // accepts, such as "#RRGGBB" or "#AARRGGBB", so one bad value makes binding fail.
                findViewById<CardView>(R.id.iv_category).setCardBackgroundColor(
                    Color.parseColor(categoryVo.color)
                )

                // A null img is turned into an empty string before it reaches
                // GlideUtils.loadImage.
                GlideUtils.loadImage(context, categoryVo.img ?: "", findViewById(R.id.icon_category), 0.3f)
                // The listener is set again on every bind, so a recycled row reports the position
                // it was last bound to.
                setOnClickListener {
                    itemClick(position)
                }
            }
        }
    }
}
