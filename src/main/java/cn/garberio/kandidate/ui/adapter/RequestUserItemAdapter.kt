/*
 * Shows users with a round avatar, their name and one button whose colour, text and click
 * behaviour depend on user.status. Tapping anywhere else on the row opens that user through
 * TagSchemeManager.jumpToUser. The adapter makes no request itself. When the button is active, it
 * passes the status and row position to itemClick, and the caller acts on that pair.
 */
package cn.garberio.kandidate.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.RequestUserVo
import cn.garberio.kandidate.ui.utils.TagSchemeManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

import kotlinx.android.synthetic.main.item_request_user.view.*

import java.util.ArrayList

class RequestUserItemAdapter(var list: ArrayList<RequestUserVo>, var itemClick: (Int, Int) -> Unit) :
    RecyclerView.Adapter<RequestUserItemAdapter.RecyclerViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return RecyclerViewHolder(inflater.inflate(R.layout.item_request_user, parent, false), itemClick)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class RecyclerViewHolder(itemView: View, var itemClick: (Int, Int) -> Unit) :
        RecyclerView.ViewHolder(itemView) {

        fun bind(position: Int) = with(itemView) {
            val user = list[position]
            val options = RequestOptions.bitmapTransform(CircleCrop())
            options.placeholder(R.mipmap.ic_add_general_user_big_icon)
            // Here Glide is bound to the view's context, not the view itself.
            Glide.with(context).load(user.avatar).apply(options).into(iv_head_img)
            tv_name.text = user.name
            // With status 1 the button shows refuse on grey and this branch clears the click
            // listener.
            if (user.status == 1) {
                // Holders are recycled, so the listener from an earlier active row must be
                // removed, or a greyed button would still fire.
                tv_accept.setOnClickListener(null)
                tv_accept.setBackgroundResource(R.drawable.bg_grey_round_31)
                tv_accept.text = context.getString(R.string.refuse)
            } else {
                // Both branches set the background and the text, so a recycled view never keeps
                // the other state's look.
                tv_accept.setBackgroundResource(R.drawable.bg_blue_d5_round_31)
                tv_accept.text = context.getString(R.string.accept)
                tv_accept.setOnClickListener {
                    // The status comes first and the position second; for example, a row at
                    // position 3 with status 0 calls itemClick(0, 3).
                    itemClick(user.status, position)
                }
            }
            // This is set again on every bind, so the user id always matches the row now shown.
            setOnClickListener {
                TagSchemeManager.jumpToUser(context, this, user.id);
            }

        }

    }
}
