/*
 * Shows each Schedule as a row with its time range, or "CLOSE" when its status is 0, inside a day
 * row of OpenTimeItemAdapter. Every bind sets both the text and the row's size and visibility,
 * because a recycled view keeps whatever the previous schedule set. A click on any row only runs
 * itemClick, with no position or schedule passed.
 */
package cn.garberio.kandidate.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.Schedule
import kotlinx.android.synthetic.main.item_open_time2.view.*

class OpenTime2ItemAdapter(
    var list: ArrayList<Schedule>,
    var itemClick: () -> Unit
) : RecyclerView.Adapter<OpenTime2ItemAdapter.RecyclerViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_open_time2, parent,false)
        return RecyclerViewHolder(view, itemClick)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class RecyclerViewHolder(
        itemView: View, var itemClick: () -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(position: Int) = with(itemView) {
            val schedule = list[position]
            if (schedule.status == 0) {
                tv_time.text = "CLOSE"
                // Closed schedules always show, so size and visibility are restored here in case
                // an earlier bind hid this view.
                val params = itemView.layoutParams as RecyclerView.LayoutParams
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                itemView.visibility = View.VISIBLE
                itemView.layoutParams = params
            } else {
                // A null open or close prints as empty text, so open "09:00" with close null reads
                // "09:00 ~ ".
                tv_time.text = "${schedule.open.orEmpty()} ~ ${schedule.close.orEmpty()}"

                val params = itemView.layoutParams as RecyclerView.LayoutParams
                // When open and close both compare equal to 0L, the row shrinks to zero size and
                // becomes GONE so it leaves no gap; otherwise it gets full width again.
                if ((schedule.open ?: 0) == 0L && (schedule.close ?: 0) == 0L) {
                    params.height = 0
                    params.width = 0
                    itemView.visibility = View.GONE
                } else {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                    itemView.visibility = View.VISIBLE
                }
                itemView.layoutParams = params
            }

            // This is set on every bind and replaces the previous listener rather than adding
            // another.
            itemView.setOnClickListener { itemClick() }
        }
    }
}
