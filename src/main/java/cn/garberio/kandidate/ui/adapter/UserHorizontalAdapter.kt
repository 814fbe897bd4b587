/*
 * Shows a search-result post either as one cover image or, when item.more is set, as a nested
 * three-column grid of the posts in item.moreItem. The two views swap visibility on every bind. A
 * tap on any image in the nested grid is forwarded to this adapter's own item click listener as a
 * tap on the whole row, using the item's position in this adapter.
 */
package cn.garberio.kandidate.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ImageView.ScaleType
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.widget.GlideUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class UserHorizontalAdapter : BaseAdapter<PostVo>(R.layout.item_user_search) {
    override fun convert(holder: BaseViewHolder, item: PostVo) {

        holder.itemView.run {
            // more toggles the two views in opposite directions, so a recycled row never shows
            // both the grid and the single image.
            findViewById<RelativeLayout>(R.id.layout_more).visibility = if (item.more) View.VISIBLE else View.GONE
            findViewById<ImageView>(R.id.iv_post_img).visibility = if (item.more) View.GONE else View.VISIBLE
            if (item.more) {
                // A new grid manager and WrapImageAdapter are created on each bind, so the nested
                // list always holds this item's moreItem.
                findViewById<RecyclerView>(R.id.rv_more).layoutManager = GridLayoutManager(context, 3)
                val adapter = WrapImageAdapter()
                findViewById<RecyclerView>(R.id.rv_more).adapter = adapter
                adapter.setNewInstance(item.moreItem)
                // 点击多图中的任意一张时按整条处理
                adapter.setOnItemClickListener { _, _, _ ->
                    getOnItemClickListener()?.onItemClick(
                        this@UserHorizontalAdapter,
                        holder.itemView,
                        getItemPosition(item)
                    )
                }
            } else {
                // The single-image branch uses the first file's url. A url containing .mp4 gets a
                // video snapshot processing query appended, so a still frame loads instead of the
                // video; any other url loads unchanged. The image is then centre-cropped to fill
                // the view.
                item.files!![0].url!!.also { url ->

                    GlideUtils.loadImage(
                        context,
                        if (url.contains(".mp4")) {
                            "$url?x-oss-process=video/snapshot,t_1000,m_fast"
                        } else {
                            url
                        },
                        findViewById(R.id.iv_post_img)
                    )
                    (findViewById<ImageView>(R.id.iv_post_img)).scaleType = ScaleType.CENTER_CROP
                }
            }

        }
    }
}
