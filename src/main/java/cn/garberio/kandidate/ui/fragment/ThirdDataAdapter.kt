/*
 * Binds one PlatformData to a platform row. The name and icon are looked up by item.type in the
 * Constant maps, the two counts are formatted by StringUtil.formatBigNumW, and the avatar is
 * loaded through GlideUtils.
 */
package cn.garberio.kandidate.ui.fragment

import android.view.View

import cn.garberio.kandidate.Constant
import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseAdapter
import cn.garberio.kandidate.pojo.PlatformData
import cn.garberio.kandidate.utils.StringUtil
import cn.garberio.kandidate.widget.GlideUtils

import com.chad.library.adapter.base.viewholder.BaseViewHolder

import kotlinx.android.synthetic.main.item_third_data.view.*

class ThirdDataAdapter :BaseAdapter<PlatformData>(R.layout.item_third_data)  {

    override fun convert(holder: BaseViewHolder, item: PlatformData) {
        holder.itemView?.apply {
            ll_platform_item.visibility = View.VISIBLE
            tv_name.text = Constant.thirdDataNameMap[item.type]
            // The icon is set and shown only when the map has an entry for this type, because
            // there is no else branch.
            Constant.thirdDataIconMap[item.type]?.let {
                iv_icon.setImageResource(it)
                iv_icon.visibility = View.VISIBLE
            }
            tv_followers_num.text = StringUtil.formatBigNumW(item.likes)
            tv_like_num.text = StringUtil.formatBigNumW(item.follower)

            // A null header is passed as an empty string.
            GlideUtils.loadAvatar(context, item.header ?: "", iv_head)
        }
    }


}
