/*
 * Hands a tap on the favorite icon to the adapter's setFavorite, along with the post and the row's
 * favorite count label and favorite icon.
 */
package cn.garberio.kandidate.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.PostVo

internal class PostFavoriteIconClickListener(val itemView: View, val adapter: PostItemListAdapter, val item: PostVo) : View.OnClickListener {
    override fun onClick(p0: View?) {
        adapter.setFavorite(item,itemView.findViewById<TextView>(R.id.tv_favorite_count),itemView.findViewById<ImageView>(R.id.iv_favorite))
    }
}
