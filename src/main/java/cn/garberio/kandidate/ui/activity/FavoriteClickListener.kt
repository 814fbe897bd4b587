/*
 * Toggles a post's favorite state on the server. When the request succeeds, it flips the local
 * flag and relabels the popup's favorite entry to match. The popup is dismissed straight away,
 * before the request completes, so the label change lands on the popup's content view after it
 * closes.
 */
package cn.garberio.kandidate.ui.activity

import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.ui.utils.RetrofitUtils
import cn.garberio.kandidate.widget.SuccessConsumer
import top.sydedor.appcore.extention.runOnMainThread
import top.sydedor.appcore.extention.subscribeX

/**
 * 收藏点击事件监听器
 *
 */
class FavoriteClickListener(
    private val post: PostVo,
    private val contentView: View,
    private val v: View,
    private val popWindow: PopupWindow
) : View.OnClickListener {
    /**
     * 收藏
     */
    override fun onClick(view: View?) {
        // The cast fails when the post has no id, before any request is sent.
        val postId = post.id as Int
        // Sends 2 when the post is already a favorite and 1 otherwise.
        RetrofitUtils.setPostFavorite(postId,if(post.isFavorite) 2 else 1)
            .runOnMainThread()
            .subscribeX(SuccessConsumer({
                // The flag flips only after the server succeeds, so the label below follows the
                // new state. For example, a favorite post becomes non-favorite and its entry shows
                // the favorite tab text again.
                post.isFavorite = !post.isFavorite
                if (post.isFavorite) {
                    contentView.findViewById<TextView>(R.id.tv_favorite).text =
                        v.context.getString(R.string.cancel_the_collection)
                } else {
                    contentView.findViewById<TextView>(R.id.tv_favorite).text =
                        v.context.getString(R.string.tab_favorite)
                }
            }))
        popWindow.dismiss()
    }
}
