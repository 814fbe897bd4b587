/*
 * Fills a grid of cells with a fixed emoji resource and sets each cell's right margin according to
 * its column. The Int item value is not read.
 */
package cn.garberio.kandidate.ui.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.FrameLayout
import cn.garberio.kandidate.R
import cn.garberio.kandidate.widget.GlideUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class TestAdapter : BaseAdapter<Int>(R.layout.test_img_adapter) {
    override fun convert(holder: BaseViewHolder, item: Int) {
        holder.itemView.run {
            // The span count from the grid layout manager decides which cells end a row.
            val spanCount = (recyclerView.layoutManager as GridLayoutManager).spanCount
            val layout = findViewById<FrameLayout>(R.id.layout)
            (layout.layoutParams as RecyclerView.LayoutParams).let { params ->
                if ((holder.position + 1) % spanCount == 0) {
                    // With spanCount 3, positions 2, 5 and 8 end a row and get no right margin.
                    // Every other cell gets the negative margin, so neighbouring cells overlap
                    // slightly.
                    params.rightMargin = 0
                } else {
                    params.rightMargin = -8
                }
                // Reassigning layoutParams requests a new layout so the margin change takes
                // effect.
                layout.layoutParams = params
            }
            //加载图片
            GlideUtils.loadAvatar(
                context,
                R.mipmap.icon_emoji,
                findViewById(R.id.img)
            )
        }

    }
}
