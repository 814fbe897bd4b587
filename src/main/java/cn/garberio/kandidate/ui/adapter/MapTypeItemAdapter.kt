/*
 * A RecyclerView adapter that shows each category as a card with its name, colored background and
 * icon. A parallel array of selection flags chooses between the colored and monochrome icon. In
 * list mode, clicks toggle these flags, redraw every item and pass the clicked position to the
 * callback.
 */
package cn.garberio.kandidate.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.CategoryVo
import cn.garberio.kandidate.widget.GlideUtils
import kotlinx.android.synthetic.main.item_map_type.view.*

class MapTypeItemAdapter(
    var list: ArrayList<CategoryVo>,
    val isShopDetail: Boolean = false,
    var itemClick: (Int) -> Unit
) : RecyclerView.Adapter<MapTypeItemAdapter.RecyclerViewHolder>() {

    // One flag per list index; true loads the colored icon, and all start false.
    var check: Array<Boolean> = Array(list.size, { i -> false })
    var imageUrl: MutableList<String> = ArrayList()
    // When non-empty, these texts replace the names by position, so they must cover every
    // position.
    var shopTypeText: MutableList<String> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_map_type, parent,
            false)
        return RecyclerViewHolder(inflate, itemClick)
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class RecyclerViewHolder(itemView: View, var itemClick: (Int) -> Unit) :
        RecyclerView.ViewHolder(itemView) {

        fun bind(position: Int) {
            itemView.apply {
                val categoryVo = list[position]

                if (shopTypeText.isEmpty()) {
                    // Each space becomes a line break, so "Fast Food" shows as two lines; a null
                    // name gives empty text.
                    val split = (categoryVo.name ?: "").split(" ")
                    var text = ""
                    split.forEach { s ->
                        if (text.isEmpty())
                            text = s
                        else
                            text = text + "\n" + s
                    }
                    tv_type_name.text = text
                } else {
                    tv_type_name.text = shopTypeText[position]
                }

                // Color.parseColor throws unless the value is a color string it accepts, such as
                // "#RRGGBB".
                val color = Color.parseColor(categoryVo.color)
                iv_type_icon.setCardBackgroundColor(color)

                // Holders are recycled, so the scale is reset on every bind.
                this.scaleX = 1f
                this.scaleY = 1f
                GlideUtils.loadImage(
                    itemView.context,
                    (if (check[position])
                        categoryVo.img
                    else
                        categoryVo.imgMonochrome) ?: "",
                    icon_category, 0.3f
                );

                // Shop detail mode sets no click listener.
                if (!isShopDetail) {
                    setOnClickListener {
                        check.apply {
                            // When everything is selected, the first click starts a fresh selection;
                            // deselecting the last item selects all again.
                            if (indexOf(false) == -1) {
                                check = Array<Boolean>(list.size) { false }
                            }
                            // With three items all selected, clicking item 1 gives false, true,
                            // false; clicking it again clears every flag, so all become true.
                            check[position] = !check[position]
                            if (check.indexOf(true) == -1) {
                                check = Array<Boolean>(list.size) { true }
                            }
                            // A click can change the icon of every item, so all of them are
                            // redrawn.
                            notifyDataSetChanged()
                            itemClick.invoke(position)
                        }
                    }
                }
            }
        }

    }

    // For example, width 200 ends the path with "resize,w_200".
    fun getImagePath(url: String, width: Int): String =
        url + "?x-oss-process=image/format,jpg/interlace,0/resize,w_" + width

}
