/*
 * Opens PostCommentActivity for the post with the keyboard flag set to false. It starts from the
 * row's Activity context and passes the comment icon view to CommonUtil.startActivity.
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

/**
 * Same body as PostCommentItemCallback, but bound as a click listener instead of an Int
 * callback.
 */
internal class PostCommentListClickListener(val itemView: View, val adapter: PostItemListAdapter, val item: PostVo) : View.OnClickListener {
    override fun onClick(p0: View?) {
        Bundle().run {
            // A post with a null id opens the screen with id 0.
            putInt("id", item.id ?: 0)
            // Of the comment listeners, only the icon listener passes true here.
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
