/*
 * Shows a list of users who gave likes, each row with a round avatar, nickname, optional id and a
 * follow button. The adapter owns the list, and each holder reads it by position when bound.
 * Tapping the follow button calls cancelFollow or addFollow. On success it runs itemRefreshClick,
 * posts 1 on the refreshInfo event, flips isFollow on the item, and restyles the button only if
 * the holder still shows that item. Tapping the row opens that user through TagSchemeManager.
 */
package cn.garberio.kandidate.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.SearchUserVo
import cn.garberio.kandidate.ui.utils.RetrofitUtils
import cn.garberio.kandidate.ui.utils.TagSchemeManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.jeremyliao.liveeventbus.LiveEventBus

import java.util.ArrayList

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.extention.runOnMainThread
import top.sydedor.appcore.extention.subscribeX

/**
 * @description  点赞列表 适配器
 */
class GiveLikeItemAdapter(
        var list: ArrayList<SearchUserVo>,
        var itemRefreshClick: () -> Unit
) :
        RecyclerView.Adapter<GiveLikeItemAdapter.RecyclerViewHolder>() {


    /**
     * Every holder gets the same itemRefreshClick callback that was passed to the adapter.
     */
    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerViewHolder {
        return RecyclerViewHolder(
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_give_like, parent, false),
                itemRefreshClick
        )
    }

    override fun getItemCount(): Int {
        return  list.size
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class RecyclerViewHolder(itemView: View, var itemRefreshClick:()->Unit) :
            RecyclerView.ViewHolder(itemView) {
        fun bind(position: Int) {
            val vo = list[position]
            // The avatar is cropped to a circle, and the default user icon shows while it loads.
            val options: RequestOptions = RequestOptions.bitmapTransform(CircleCrop())
            options.placeholder(R.mipmap.ic_add_general_user_big_icon)
            Glide.with(itemView.context).load(vo.header).apply(options)
                    .into(itemView.findViewById<ImageView>(R.id.iv_head_img))
            itemView.findViewById<TextView>(R.id.tv_name).text = vo.nickname
            // Both branches set visibility because holders are reused, so a view hidden for one
            // row would otherwise stay hidden for the next.
            if (vo.kandidateid.isNullOrEmpty()) {
                itemView.findViewById<TextView>(R.id.tv_kandidate_id).visibility = View.GONE
            }else{
                itemView.findViewById<TextView>(R.id.tv_kandidate_id).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_kandidate_id).text = vo.kandidateid
            }

            setFollow(itemView.context,vo.isFollow,itemView.findViewById(R.id.tv_follow));
            // The button is hidden on the row whose id equals GenApp.sUid.
            if(vo.id == GenApp.sUid){
                itemView.findViewById<TextView>(R.id.tv_follow).visibility = View.GONE
            }else{
                itemView.findViewById<TextView>(R.id.tv_follow).visibility = View.VISIBLE
            }
            // The listener keeps this bind's vo. isFollow changes only in the success handler, so
            // after a failed request the item and label stay as they were.
            itemView.findViewById<TextView>(R.id.tv_follow).setOnClickListener {
                if (vo.isFollow) {
                    subscribeX(RetrofitUtils.cancelFollow(vo.id).runOnMainThread(),{
                        itemRefreshClick()
                        LiveEventBus.get("refreshInfo",Int::class.java).post(1)
                        vo.isFollow = false
                        // The reply can arrive after the holder was rebound to another row. The
                        // item is updated anyway, so a later bind shows the new state, but the
                        // button is repainted only while it still shows this item.
                        if (isBoundTo(vo)) {
                            setFollow(itemView.context,vo.isFollow,itemView.findViewById(R.id.tv_follow))
                        }
                    },{

                    })
                } else {
                    subscribeX(RetrofitUtils.addFollow(vo.id).runOnMainThread(),{
                        itemRefreshClick()
                        LiveEventBus.get("refreshInfo",Int::class.java).post(1)
                        vo.isFollow = true
                        if (isBoundTo(vo)) {
                            setFollow(itemView.context,vo.isFollow,itemView.findViewById(R.id.tv_follow))
                        }
                    },{

                    })
                }
            }
            itemView.setOnClickListener{
                TagSchemeManager.jumpToUser(GenApp.topActivity as Context, itemView, vo.id)

            }

        }

        /**
         * True only while the holder has a position and the list holds this exact instance there;
         * === ignores other items that merely compare equal.
         */
        private fun isBoundTo(vo: SearchUserVo): Boolean {
            val pos = adapterPosition
            return pos != RecyclerView.NO_POSITION && list.getOrNull(pos) === vo
        }

        /**
         * false shows the follow label on the blue background, and true shows the following label
         * on the other one.
         */
        private fun setFollow(context:Context, follow: Boolean, tv_following: TextView) {
            if (!follow) {
                tv_following.setBackgroundResource(R.drawable.bg_blue_d5_round_31)
                tv_following.setText(context.getString(R.string.tip_follow))
            } else {
                tv_following.setBackgroundResource(R.drawable.bg_black_8b_round_30)
                tv_following.setText(context.getString(R.string.following))
            }
        }
    }
}
