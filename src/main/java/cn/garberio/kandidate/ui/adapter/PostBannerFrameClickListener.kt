/*
 * Does the same as the banner listener but as a plain view click listener: a tap on the frame
 * calls the adapter's double-click handler with the post's position and the row's praise views.
 */
package cn.garberio.kandidate.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.PostVo

internal class PostBannerFrameClickListener(val itemView: View, val adapter: PostItemListAdapter, val item: PostVo) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // Nothing happens when the row has no animation view.
        if (itemView.findViewById<ImageView>(R.id.iv_collect_big_animation) != null) {
            adapter.onDoubleClick(
                itemView.context,
                adapter.getItemPosition(item),
                itemView.findViewById<TextView>(R.id.tv_praise_num),
                itemView.findViewById<ImageView>(R.id.iv_praise),
                itemView.findViewById<ImageView>(R.id.iv_collect_big_animation)
            )
        }
    }
}
