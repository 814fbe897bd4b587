/*
 * Loads the first file of each post into a grid cell and serves as the nested grid inside
 * UserHorizontalAdapter. Urls containing .mp4 get a video snapshot processing query appended so a
 * still frame shows instead of the video.
 */
package cn.garberio.kandidate.ui.adapter

import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.widget.GlideUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class WrapImageAdapter : BaseAdapter<PostVo>(R.layout.item_image_wrap) {
    override fun convert(holder: BaseViewHolder, item: PostVo) {
        holder.itemView.run {
            item.files!![0].url!!.also { url ->

                GlideUtils.loadImage(
                    context,
                    if (url.contains(".mp4")) {
                        "$url?x-oss-process=video/snapshot,t_1000,m_fast"
                    } else {
                        url
                    },
                    findViewById(R.id.iv_img)
                )
            }
        }
    }
}
