/*
 * Lists days of the week, and each row shows the day's name above a nested OpenTime2ItemAdapter
 * for that day's schedules. isShowOne limits the list to its first entry. setShowOne and
 * setShowAll flip that flag and call notifyDataSetChanged so the RecyclerView binds its rows
 * again. A row is hidden when its schedules give neither a closed status nor an opening time.
 * Clicks on a day row and on its nested time rows all go to the same itemClick.
 */
package cn.garberio.kandidate.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.Schedule
import kotlinx.android.synthetic.main.item_open_time.view.*

class OpenTimeItemAdapter(var list: ArrayList<OpenTimeItemAdapter.OpenTimeVo>,
var itemClick: () -> Unit) : RecyclerView.Adapter<OpenTimeItemAdapter.RecyclerViewHolder>() {
    // Starts true, so only the first entry shows until setShowAll is called, whatever the list
    // size.
    var isShowOne = true
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_open_time, parent, false)
        return RecyclerViewHolder(view, itemClick)
    }

    override fun getItemCount(): Int {
        return if (isShowOne) 1 else list.size
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class RecyclerViewHolder(
        itemView: View, var itemClick: () -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(position: Int) = with(itemView) {
            val vo = list[position]
            // Day numbers 1 to 7 map to Monday through Sunday; any other value leaves tv_day as an
            // earlier bind set it.
            when(vo.day) {
                1 -> tv_day.text = context.getString(R.string.monday)
                2 -> tv_day.text = context.getString(R.string.tuesday)
                3 -> tv_day.text = context.getString(R.string.wednesday)
                4 -> tv_day.text = context.getString(R.string.thursday)
                5 -> tv_day.text = context.getString(R.string.friday)
                6 -> tv_day.text = context.getString(R.string.saturday)
                7 -> tv_day.text = context.getString(R.string.sunday)
            }
            // 判断整天是否关店
            var allClose = false
            var allOff = false
            // Each pass overwrites allClose, so it keeps only the last schedule's status. allOff
            // turns true once any schedule has an open value other than null or "0". With no
            // schedules both stay false and the row is hidden.
            vo.schedules.forEach { schedule ->
                allClose = schedule.status == 0
                if (schedule.open != null && schedule.open != "0") allOff = true
            }

            val params = itemView.layoutParams as RecyclerView.LayoutParams
            if (allClose) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                itemView.visibility = View.VISIBLE
            } else if (allOff) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                itemView.visibility = View.VISIBLE
            } else {
                params.height = 0
                params.width = 0
                itemView.visibility = View.GONE
            }
            itemView.layoutParams = params

            // 内层Timer适配器
            time_recycler.layoutManager = LinearLayoutManager(context!!)
            val adapter = OpenTime2ItemAdapter(vo.schedules) { itemClick.invoke() }
            itemView.setOnClickListener { itemClick() }
            time_recycler.adapter = adapter
        }
    }

    class OpenTimeVo(
        var day: Int,
        var schedules: ArrayList<Schedule>
    )

    fun setShowOne() {
        isShowOne = true
        notifyDataSetChanged()
    }

    fun setShowAll() {
        isShowOne = false
        notifyDataSetChanged()
    }
}
