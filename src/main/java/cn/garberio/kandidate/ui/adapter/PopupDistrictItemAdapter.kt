/*
 * Binds each CityVo in list to a popup district row that shows the district name next to cityName,
 * and passes taps to itemClick as the row's index. cityName is one value for the whole adapter, so
 * every row shows the same city label.
 */
package cn.garberio.kandidate.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.CityVo

class PopupDistrictItemAdapter(
    var list: ArrayList<CityVo>,
    var cityName: String,
    var itemClick: (position: Int) -> Unit
) : RecyclerView.Adapter<PopupDistrictItemAdapter.RecyclerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_popup_district, parent, false)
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
                val cityVo = list[position]
                findViewById<TextView>(R.id.tv_district).text = cityVo.name
                findViewById<TextView>(R.id.tv_city).text = cityName
                // Each bind replaces the listener, so the position passed to itemClick is the one
                // this row was last bound to.
                setOnClickListener {
                    itemClick(position)
                }
            }
        }
    }
}
