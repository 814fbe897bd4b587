/*
 * Opens PostCommentActivity for this post with the keyboard flag set to true, passing the row's
 * comment icon view to CommonUtil.startActivity.
 */
package cn.garberio.kandidate.ui.adapter

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.ui.activity.PostCommentActivity
import top.sydedor.appcore.util.CommonUtil

internal class PostCommentIconClickListener(val itemView: View, val adapter: PostItemListAdapter, val item: PostVo) : View.OnClickListener {
    override fun onClick(p0: View?) {
        Bundle().run {
            // A null post id is sent as 0.
            putInt("id", item.id ?: 0)
            putBoolean("keyboard", true)
            CommonUtil.startActivity(
                itemView.context as Activity,
                itemView.findViewById<ImageView>(R.id.iv_comment),
                PostCommentActivity::class.java,
                this
            )
        }
    }
}
