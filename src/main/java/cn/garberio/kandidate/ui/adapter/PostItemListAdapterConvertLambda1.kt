package cn.garberio.kandidate.ui.adapter

import android.view.View
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.ui.utils.TagSchemeManager

internal class PostItemListAdapterConvertLambda1(val itemView: View, val adapter: PostItemListAdapter, val item: PostVo) : View.OnClickListener {
    override fun onClick(p0: View) {
        // A missing user_id is passed as 0 instead of skipping the jump.
        TagSchemeManager.jumpToUser(itemView.context, p0, item.user_id ?: 0)
    }
}
