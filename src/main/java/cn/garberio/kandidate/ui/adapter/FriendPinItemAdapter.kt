/*
 * Shows a list of SearchUserVo entries as rows with a round avatar, an admin badge, a nickname and
 * an optional kandidateid, and reports taps by position. onCreateViewHolder inflates
 * item_friend_pin and hands the click lambda to each holder. Because the holder is an inner class,
 * bind reads the adapter's current list directly at the given position.
 */
package cn.garberio.kandidate.ui.adapter

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.SearchUserVo
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

/**
 * getItemCount and bind read list live, so changing it without notifying the adapter leaves shown
 * rows out of step with the data.
 */
class FriendPinItemAdapter(var list: ArrayList<SearchUserVo>,var itemClick:(position:Int)->Unit): RecyclerView.Adapter<FriendPinItemAdapter.RecyclerViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        return RecyclerViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_friend_pin,parent,false),
            itemClick
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
       holder.bind(position)
    }

    inner class RecyclerViewHolder(itemView: View,var itemClick: (position: Int) -> Unit): RecyclerView.ViewHolder(itemView){

        fun bind(position: Int){
            // Only exact all-upper or all-lower spellings match, so a mixed-case "Huawei" gets the
            // default sizes. For example, brand "vivo" gives 11f for the id and 10f for the name;
            // any other brand gives 12f and 11f.
            val brand = Build.BRAND
            // Smaller text on these brands
            itemView.findViewById<TextView>(R.id.tv_kandidate_id).textSize = if (brand.contains("VIVO")||brand.contains("vivo")||brand.contains("OPPO")||brand.contains("oppo")||brand.contains("HUAWEI")||brand.contains("huawei")){
                11f
            }else{
                12f
            }
            itemView.findViewById<TextView>(R.id.tv_name).textSize = if (brand.contains("VIVO")||brand.contains("vivo")||brand.contains("OPPO")||brand.contains("oppo")||brand.contains("HUAWEI")||brand.contains("huawei")){
                10f
            }else{
                11f
            }
            val searchUserVo = list[position]
            Glide.with(itemView).load(searchUserVo.header).apply(RequestOptions.bitmapTransform(CircleCrop()).placeholder(R.mipmap.ic_add_general_user_big_icon)).into(itemView.findViewById<ImageView>(R.id.iv_avatar))
            // The badge is shown only when is_admin is exactly 1; any other value hides it.
            itemView.findViewById<ImageView>(R.id.icon_auth).visibility = if (searchUserVo.is_admin == 1) View.VISIBLE else View.GONE
            itemView.findViewById<TextView>(R.id.tv_name).text = searchUserVo.nickname
            // A null or empty id hides the view. Visibility is set in both branches because
            // recycled holders keep their last state.
            if (searchUserVo.kandidateid.isNullOrEmpty()){
                itemView.findViewById<TextView>(R.id.tv_kandidate_id).visibility = View.GONE
            }else{
                itemView.findViewById<TextView>(R.id.tv_kandidate_id).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_kandidate_id).text = searchUserVo.kandidateid
            }
            // The listener reports the position passed to bind, not one read again at click time.
            itemView.setOnClickListener {
                itemClick(position)
            }
        }
    }
}
