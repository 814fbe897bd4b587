/*
 * Shows a list of FAQ entries as expandable rows, with each row's title and description taken from
 * list; tapping a row opens or closes its description. onCreateViewHolder inflates item_faq,
 * onBindViewHolder passes the position to bind, and bind reads the shared openItems set to draw
 * the open or closed look before setting the tap toggle.
 */
package cn.garberio.kandidate.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import java.util.Collections
import java.util.IdentityHashMap

import androidx.recyclerview.widget.RecyclerView

import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.FaqVo

import top.sydedor.appcore.extention.ofColor

class FaqItemAdapter(var list: ArrayList<FaqVo>) : RecyclerView.Adapter<FaqItemAdapter.RecyclerViewHolder>() {
    /**
     * Open rows are tracked by object identity, not equals, so two FaqVo with equal contents open
     * separately. The state lasts only while the same objects stay in list, so a list refilled
     * with new objects starts with every row closed.
     */
    private val openItems: MutableSet<FaqVo> = Collections.newSetFromMap(IdentityHashMap<FaqVo, Boolean>())

    inner class RecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(position: Int) {
            //定义一个item绑定逻辑
            val vo = list[position]
            itemView.findViewById<TextView>(R.id.item_title).text = vo.title
            itemView.findViewById<TextView>(R.id.item_des).text = vo.des
            // The look is redrawn from openItems on every bind, because a recycled view may still
            // show the previous item's expanded state.
            val open = openItems.contains(vo)
            itemView.findViewById<TextView>(R.id.item_title)
                .setTextColor(itemView.context.ofColor(if (open) R.color.blue_D5 else R.color.black_33))
            itemView.findViewById<TextView>(R.id.item_des).visibility = if (open) View.VISIBLE else View.GONE
            itemView.findViewById<TextView>(R.id.item_right).rotation = if (open) 90f else 0f

            // Toggle the description, highlighting the title and rotating the arrow
            itemView.setOnClickListener {
                // The open state is kept per item in openItems, so it follows the data in list
                // rather than the recycled view.
                if (!openItems.contains(vo)) {
                    // The view is updated directly instead of notifying the adapter, so only this
                    // row changes; the drawing here must stay in step with the open branch above.
                    openItems.add(vo)
                    itemView.findViewById<TextView>(R.id.item_title)
                        .setTextColor(itemView.context.ofColor(R.color.blue_D5))
                    itemView.findViewById<TextView>(R.id.item_des).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.item_right).rotation = 90f
                } else {
                    openItems.remove(vo)
                    itemView.findViewById<TextView>(R.id.item_title)
                        .setTextColor(itemView.context.ofColor(R.color.black_33))
                    itemView.findViewById<TextView>(R.id.item_des).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.item_right).rotation = 0f
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        // attachToRoot is false because RecyclerView attaches the view itself, and parent is still
        // passed so item_faq's layout params apply.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_faq, parent, false)
        return RecyclerViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        holder.bind(position)
    }
}
