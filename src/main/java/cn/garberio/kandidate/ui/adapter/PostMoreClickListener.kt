/*
 * Opens the adapter's edit dialog for the post, anchored on the row's more icon and given the
 * post's current adapter position.
 */
package cn.garberio.kandidate.ui.adapter

import android.view.View
import android.widget.ImageView
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.PostVo

internal class PostMoreClickListener(val itemView: View, val adapter: PostItemListAdapter, val item: PostVo) : View.OnClickListener{
    override fun onClick(view: View?) {
        adapter.showPostEditDialog(itemView.findViewById<ImageView>(R.id.iv_more), item, adapter.getItemPosition(item))
    }
}
