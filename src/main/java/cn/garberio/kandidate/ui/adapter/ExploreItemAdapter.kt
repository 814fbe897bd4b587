/*
 * Fills item_explore rows from list of CityVo with a plain RecyclerView.Adapter and reports the
 * tapped position to itemClick. Each bind loads the cover through GlideUtils, sets the underlined
 * name and the country, then attaches the click listener. The whole bind runs inside a try whose
 * catch does nothing, so any exception stops the remaining steps for that row without reaching the
 * caller.
 */
package cn.garberio.kandidate.ui.adapter

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.CityVo
import cn.garberio.kandidate.widget.GlideUtils

class ExploreItemAdapter(var list: ArrayList<CityVo>, var itemClick: (Int) -> Unit) :
    RecyclerView.Adapter<ExploreItemAdapter.RecyclerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_explore, parent, false)
        return RecyclerViewHolder(itemView, itemClick)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ExploreItemAdapter.RecyclerViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * This itemClick is the holder's own copy, taken when onCreateViewHolder runs, not the
     * adapter's field.
     */
    inner class RecyclerViewHolder(itemView: View, var itemClick: (position: Int) -> Unit) :
        RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bind(position: Int) {
            itemView.apply {
                // If any step throws, e.g. an index past the end of list, the later steps are
                // skipped, so the row may be left without text or without a click listener.
                try {
                    val item = list[position]
                    with(item) {

                        // Unlike ExploreAdapter, img is passed here without checking it for null
                        // or empty.
                        GlideUtils.loadImage(
                            this@apply.context,
                            img,
                            findViewById<ImageView>(R.id.iv_cover),
                            0.92f
                        )
                        findViewById<TextView>(R.id.item_name).apply {
                            text = name
                        }
                        //在文本内容下添加一横线
                        findViewById<TextView>(R.id.item_name).paint.flags = Paint.UNDERLINE_TEXT_FLAG
                        // Setting flags on the line above cleared anti-aliasing, so it is enabled
                        // again.
                        findViewById<TextView>(R.id.item_name).paint.isAntiAlias = true//设置抗锯齿

                        findViewById<TextView>(R.id.item_country).apply {
                            text = country
                        }
                    }
                    // Reports the position captured at bind time, which the caller uses as an
                    // index into list.
                    setOnClickListener {
                        itemClick.invoke(position)
                    }
                } catch (
                    e: Exception) {

                }

            }

        }
    }
}
