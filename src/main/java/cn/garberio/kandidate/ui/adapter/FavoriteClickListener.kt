/*
 * Toggles a post's favorite state. It sends 2 to RetrofitUtils.setPostFavorite if the post is
 * already a favorite and 1 otherwise. Only on success does it flip post.isFavorite and relabel
 * tv_favorite in contentView. The dialog is dismissed at once, without waiting for the reply, so
 * the label changes after it has closed.
 */
package cn.garberio.kandidate.ui.adapter

import android.app.Dialog
import android.view.View
import android.widget.TextView
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.ui.utils.RetrofitUtils
import cn.garberio.kandidate.widget.SuccessConsumer
import top.sydedor.appcore.extention.runOnMainThread
import top.sydedor.appcore.extention.subscribeX

class FavoriteClickListener(val post: PostVo,val contentView: View, val v: View,val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        // post.id must be non-null, because the !! throws before the request is built.
        RetrofitUtils.setPostFavorite(post.id!!, if (post.isFavorite) 2 else 1)
            .runOnMainThread()
            .subscribeX(SuccessConsumer({
                post.isFavorite = !post.isFavorite
                if (post.isFavorite) {
                    contentView.findViewById<TextView>(R.id.tv_favorite).text =
                        v.context.getString(R.string.cancel_the_collection)
                } else {
                    contentView.findViewById<TextView>(R.id.tv_favorite).text =
                        v.context.getString(R.string.tab_favorite)
                }
            }))
        dialog.dismiss()
    }
}
