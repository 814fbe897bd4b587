/*
 * Click handler for a post row's header: opens the post author's user page through
 * TagSchemeManager.
 */
package cn.garberio.kandidate.ui.adapter

import android.view.View
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.ui.utils.TagSchemeManager

internal class PostHeadClickListener(val itemView: View, val adapter: PostItemListAdapter, val item: PostVo) : View.OnClickListener {
    override fun onClick(view: View) {
        // A null user_id is passed on as 0.
        TagSchemeManager.jumpToUser(itemView.context, view, item.user_id ?: 0)
    }
}
