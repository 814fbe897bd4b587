/*
 * Shows each RequestUserVo as a row with a round avatar, the name and two buttons that accept or
 * deny that user's request. The holder is an inner class, so bind reads the adapter's own list by
 * position. Each button sends the choice through RetrofitUtils.dealRequest, and the result is
 * moved to the main thread by runOnMainThread. When subscribeX's Consumer receives it, itemClick
 * gets the row position, and the caller decides how to update the list.
 */
package cn.garberio.kandidate.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.RequestUserVo
import cn.garberio.kandidate.ui.utils.RetrofitUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.item_request_marker.view.*

import top.sydedor.appcore.extention.runOnMainThread
import top.sydedor.appcore.extention.subscribeX

import java.util.ArrayList

class RequestMarkerItemAdapter(var list: ArrayList<RequestUserVo>, var itemClick: (Int) -> Unit) :
    RecyclerView.Adapter<RequestMarkerItemAdapter.RecyclerViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The holder keeps its own copy of itemClick, so reassigning the adapter's itemClick later
        // does not reach holders that already exist.
        return RecyclerViewHolder(inflater.inflate(R.layout.item_request_marker, parent, false), itemClick)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class RecyclerViewHolder(itemView: View, var itemClick: (Int) -> Unit) :
        RecyclerView.ViewHolder(itemView) {

        fun bind(position: Int) = with(itemView) {
            val user = list[position]
            // The placeholder shows until the avatar loads, and it also shows if the load fails.
            val options = RequestOptions.bitmapTransform(CircleCrop())
            options.placeholder(R.mipmap.ic_add_general_user_big_icon)
            // Passing the item view to Glide ties the request to that view.
            Glide.with(this).load(user.avatar).apply(options).into(iv_avatar)
            tv_name.text = user.name
            // 1 accepts the request, -1 denies it
            tv_accept.setOnClickListener {
                // The position is the one captured when the row was bound, not when the reply
                // arrives.
                RetrofitUtils.dealRequest(user.id, 1).runOnMainThread().subscribeX(Consumer {
                    itemClick(position)
                })
            }
            tv_deny.setOnClickListener {
                RetrofitUtils.dealRequest(user.id, -1).runOnMainThread().subscribeX(Consumer {
                    itemClick(position)
                })
            }
        }

    }
}
