/*
 * Forwards a banner tap to the adapter's double-click handler with the post's current position and
 * the row's praise count, praise icon and animation views.
 */
package cn.garberio.kandidate.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.PostVo
import com.youth.banner.listener.OnBannerClickListener

internal class PostBannerClickListener(val itemView: View, val adapter: PostItemListAdapter, val item: PostVo) : OnBannerClickListener {
    override fun OnBannerClick(p0: Int) {
        // Rows without the animation view ignore the tap, and the clicked banner index is never
        // used.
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
