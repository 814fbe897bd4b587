/*
 * Click handler for a post row's store name: opens the page of the item's store_id through
 * TagSchemeManager, with the row's context and the clicked view.
 */
package cn.garberio.kandidate.ui.adapter

import android.view.View
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.ui.utils.TagSchemeManager

internal class PostStoreNameClickListener(val itemView: View, val adapter: PostItemListAdapter, val item: PostVo) : View.OnClickListener {
    override fun onClick(view: View) {
        TagSchemeManager.jumpStore(itemView.context, view, item.store_id)
    }
}
