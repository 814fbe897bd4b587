/*
 * Toggles whether a post is a favorite from a dialog. On click it sends the request and dismisses
 * the dialog straight away. When the response succeeds, it flips post.isFavorite and relabels the
 * tv_favorite text in contentView to match. The v view is used only for its context when looking
 * up strings.
 */
package cn.garberio.kandidate.ui.activity

import android.app.Dialog
import android.view.View
import android.widget.TextView
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.ui.utils.RetrofitUtils
import cn.garberio.kandidate.widget.SuccessConsumer
import top.sydedor.appcore.extention.runOnMainThread
import top.sydedor.appcore.extention.subscribeX
import top.sydedor.appcore.model.pojo.BaseResponse

internal class FavoriteDialogClickListener(private val post: PostVo,
                                           private val contentView: View,
                                           private val v: View,
                                           private val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Sends 2 when the post is already a favorite and 1 otherwise; for example, isFavorite
        // true sends 2. The cast throws if id is null.
        RetrofitUtils.setPostFavorite(post.id as Int, if (post.isFavorite) 2 else 1)
                .runOnMainThread()
                .subscribeX(SuccessConsumer({ response: BaseResponse<Any> ->
                    post.isFavorite = !post.isFavorite
                    // This reads the flag after it has been flipped, so true means the post is now
                    // a favorite and the label offers to cancel the collection.
                    if (post.isFavorite) {
                        contentView.findViewById<TextView>(R.id.tv_favorite).text = v.context.getString(R.string.cancel_the_collection)
                    } else {
                        contentView.findViewById<TextView>(R.id.tv_favorite).text = v.context.getString(R.string.tab_favorite)
                    }
                }))
        // This runs as soon as the request is subscribed, not after the response. The success
        // lambda still updates contentView later.
        dialog.dismiss()
    }
}
