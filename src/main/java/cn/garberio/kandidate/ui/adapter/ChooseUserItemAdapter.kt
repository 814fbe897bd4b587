package cn.garberio.kandidate.ui.adapter

import android.view.View
import android.widget.ImageView
import cn.garberio.kandidate.R
import cn.jpush.im.android.api.model.Conversation
import cn.jpush.im.android.api.model.UserInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Chat friends to share to, each with a check mark. checks runs in step with the list; the
 * caller rebuilds it whenever it refills the list and flips an entry in itemClick.
 */
class ChooseUserItemAdapter(list: ArrayList<Conversation>, private val itemClick: (Int) -> Unit) :
    BaseQuickAdapter<Conversation, BaseViewHolder>(R.layout.item_choose_user, list) {

    var checks: Array<Boolean> = Array(list.size) { false }

    init {
        setOnItemClickListener { _, _, position -> itemClick(position) }
    }

    override fun convert(holder: BaseViewHolder, item: Conversation) {
        val position = holder.adapterPosition
        holder.setText(R.id.tv_name, item.title)
        holder.getView<View>(R.id.iv_check).visibility =
            if (checks.getOrElse(position) { false }) View.VISIBLE else View.INVISIBLE
        Glide.with(context).load((item.targetInfo as? UserInfo)?.avatarFile)
            .apply(RequestOptions.bitmapTransform(CircleCrop()).placeholder(R.mipmap.ic_add_general_user_big_icon))
            .into(holder.getView<ImageView>(R.id.iv_head))
    }
}
