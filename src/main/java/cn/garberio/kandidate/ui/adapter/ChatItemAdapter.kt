package cn.garberio.kandidate.ui.adapter

import android.widget.ImageView
import cn.garberio.kandidate.R
import cn.garberio.kandidate.widget.DateFormatter
import cn.jpush.im.android.api.model.Conversation
import cn.jpush.im.android.api.model.UserInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Chat list rows: the other user's avatar and name, the latest message and its time. The adapter
 * shows the caller's list itself, so refilling that list and notifying is enough.
 */
class ChatItemAdapter(list: ArrayList<Conversation>, private val itemClick: (position: Int) -> Unit) :
    BaseQuickAdapter<Conversation, BaseViewHolder>(R.layout.item_chat, list) {

    init {
        setOnItemClickListener { _, _, position -> itemClick(position) }
    }

    override fun convert(holder: BaseViewHolder, item: Conversation) {
        val latest = item.latestMessage
        holder.setText(R.id.tv_name, item.title)
            .setText(R.id.tv_content, latest?.text ?: "")
            .setText(R.id.tv_time, if (latest == null) "" else DateFormatter.getShortTime2(item.lastMsgDate))
        Glide.with(context).load((item.targetInfo as? UserInfo)?.avatarFile)
            .apply(RequestOptions.bitmapTransform(CircleCrop()).placeholder(R.mipmap.ic_add_general_user_big_icon))
            .into(holder.getView<ImageView>(R.id.iv_head))
    }
}
