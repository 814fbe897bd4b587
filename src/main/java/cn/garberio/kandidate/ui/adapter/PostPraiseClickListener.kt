/*
 * Passes a praise tap to the adapter's setPraise with the context, the post and the row's praise
 * count label and praise icon.
 */
package cn.garberio.kandidate.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.PostVo

internal class PostPraiseClickListener(val itemView: View, val adapter: PostItemListAdapter, val item: PostVo) : View.OnClickListener {
    override fun onClick(p0: View?) {
        adapter.setPraise(itemView.context,item, itemView.findViewById<TextView>(R.id.tv_praise_num),itemView.findViewById<ImageView>(R.id.iv_praise))
    }
}
