/*
 * Runs as an Int callback and ignores its argument. It opens PostCommentActivity for this post
 * with the keyboard flag set to false, passing the row's comment icon view.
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

internal class PostCommentItemCallback(val itemView: View, val adapter: PostItemListAdapter, val item: PostVo) : (Int) -> Unit {
    override fun invoke(p: Int) {
        Bundle().run {
            // A null post id is sent as 0.
            putInt("id", item.id ?: 0)
            // keyboard false, same as PostCommentListClickListener.
            putBoolean("keyboard", false)
            CommonUtil.startActivity(
                itemView.context as Activity,
                itemView.findViewById<ImageView>(R.id.iv_comment),
                PostCommentActivity::class.java,
                this
            )
        }
    }
}
