/*
 * Binds a list of FollowUserVo entries into RecyclerView rows showing a round avatar, nickname,
 * optional id text, an admin badge and a follow button. bind reads the entry at the row's position
 * from the shared list. A follow tap calls RetrofitUtils to add or cancel the follow according to
 * vo.isFollow. On success it writes the new state back into that list item, redraws the button
 * through setFollow and posts to the refreshInfo LiveEventBus channel, so a later rebind of the
 * row shows the updated state. Tapping the row itself goes to TagSchemeManager.jumpToUser.
 */
package cn.garberio.kandidate.ui.adapter

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.FollowUserVo
import cn.garberio.kandidate.ui.utils.RetrofitUtils
import cn.garberio.kandidate.ui.utils.TagSchemeManager
import cn.garberio.kandidate.widget.SuccessConsumer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.jeremyliao.liveeventbus.LiveEventBus
import io.reactivex.functions.Consumer
import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.extention.runOnMainThread
import top.sydedor.appcore.extention.subscribeX

class FollowUserItemAdapter(var list: ArrayList<FollowUserVo>) : RecyclerView.Adapter<FollowUserItemAdapter.RecyclerViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        return RecyclerViewHolder(LayoutInflater.from(parent.context).inflate(
                R.layout.item_search_user
        ,parent,false))
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class RecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(position: Int) {
            itemView.run {
                // Smaller text on VIVO, OPPO and HUAWEI devices
                itemView.findViewById<TextView>(R.id.tv_kandidate_id).apply {
                    // setTextSize(Float) takes scaled pixels, so rows use 12 sp by default and 11
                    // sp on matching brands.
                    var fontSizeSwitch = 12f

                    // A substring test on Build.BRAND, so any brand string containing one of the
                    // listed forms lowers the size by one.
                    if(Build.BRAND.run { contains("VIVO") || this.contains("vivo") || this.contains("OPPO") || this.contains("OPPO") || this.contains("HUAWEI") || this.contains("huawei")}) {
                        fontSizeSwitch = 11f
                    }
                    setTextSize(fontSizeSwitch)
                }
                itemView.findViewById<TextView>(R.id.tv_name).apply {
                    // The name text uses the same brand test, with 11 sp by default and 10 sp on a
                    // match.
                    var fontSizeSwitch = 11f

                    if(Build.BRAND.run { contains("VIVO") || this.contains("vivo") || this.contains("OPPO") || this.contains("OPPO") || this.contains("HUAWEI") || this.contains("huawei")}) {
                        fontSizeSwitch = 10f
                    }
                    setTextSize(fontSizeSwitch)

                }
                var vo = list[position]
                itemView.findViewById<ImageView>(R.id.icon_auth).run {
                    // The badge shows only when is_admin is exactly 1, and GONE also removes the
                    // space it takes in the layout.
                    visibility = if(vo.user.is_admin == 1) View.VISIBLE else View.GONE
                }
                var user = vo.user
                // CircleCrop crops the loaded avatar into a circle.
                val requestOptions = RequestOptions.bitmapTransform(CircleCrop())
                  .apply { placeholder(R.mipmap.ic_add_general_user_big_icon) }
                // Glide.with(context) ties this load to the lifecycle of the row's context.
                Glide.with(itemView.context).load(user?.header)
                  .apply(requestOptions)
                  .into(itemView.findViewById<ImageView>(R.id.iv_head_img))
                itemView.findViewById<TextView>(R.id.tv_name).setText(user?.nickname)
                // isNullOrEmpty hides the id for both a null user and an empty id. The else branch
                // sets VISIBLE explicitly because a recycled row may still be GONE from an earlier
                // entry.
                if(user?.kandidateid.isNullOrEmpty()) {
                    itemView.findViewById<TextView>(R.id.tv_kandidate_id).visibility = View.GONE
                }else {
                    itemView.findViewById<TextView>(R.id.tv_kandidate_id).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tv_kandidate_id).setText(user?.kandidateid)
                }

                setFollow(itemView.context,vo.isFollow,itemView.findViewById(R.id.tv_follow))
                // Hides the follow button on the row whose user id equals GenApp.sUid.
                if(user?.id == GenApp.sUid) itemView.findViewById<TextView>(R.id.tv_follow).visibility = View.GONE else itemView.findViewById<TextView>(R.id.tv_follow).visibility = View.VISIBLE

                // vo.isFollow is read at click time, not bind time, so after a successful toggle
                // the next click sends the opposite request.
                itemView.findViewById<TextView>(R.id.tv_follow).setOnClickListener {
                    if(vo.isFollow) {
                        RetrofitUtils.cancelFollow(user?.id as Int)
                          .runOnMainThread()
                          .subscribeX(SuccessConsumer({
                              // State changes only in the success callback, so on failure the
                              // button keeps its old look; the error Consumer does nothing.
                              vo.isFollow = false
                              setFollow(itemView.context,vo.isFollow,itemView.findViewById(R.id.tv_follow))
                              LiveEventBus.get("refreshInfo",Int::class.java).post(1)
                          }), Consumer { })
                    }else {
                        RetrofitUtils.addFollow(user?.id as Int)
                          .runOnMainThread()
                          .subscribeX(SuccessConsumer({
                              vo.isFollow = true
                              setFollow(itemView.context,vo.isFollow,itemView.findViewById(R.id.tv_follow))
                              // Both branches post the same value 1 on refreshInfo after a change.
                              LiveEventBus.get("refreshInfo",Int::class.java).post(1)
                          }), Consumer { })
                    }
                }

                // A tap on the whole row passes GenApp.topActivity, the row view and the user id
                // to TagSchemeManager.jumpToUser.
                itemView.setOnClickListener {
                    TagSchemeManager.jumpToUser(GenApp.topActivity,itemView,user?.id as Int)
                }


            }
        }

        /**
         * Only the background drawable changes: ic_follow when not following, ic_following when
         * following. The text is untouched.
         */
        fun setFollow(context: Context,isFollow:Boolean,tv_following:TextView) {
            if(isFollow.not()) {
                tv_following.setBackgroundResource(R.drawable.ic_follow)
            }else {
                tv_following.setBackgroundResource(R.drawable.ic_following)
            }
        }

    }

}
