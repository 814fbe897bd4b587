/*
 * Binds notice entries into banner pages. Each page's img is loaded with Glide using rounded
 * corners, a grey placeholder and a default error image, and title and summary fill two text
 * views. getLayoutId returns the same layout for every view type.
 */
package cn.garberio.kandidate.ui.adapter

import android.content.Context
import androidx.databinding.DataBindingUtil
import cn.garberio.kandidate.R
import cn.garberio.kandidate.databinding.ItemSlideBannerBinding
import cn.garberio.kandidate.pojo.NoticeListVo
import cn.garberio.kandidate.widget.GlideRoundTransform
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

/**
 * banner适配器
 */
class ViewBindingSampleAdapter(var context: Context) : BaseBannerAdapter<NoticeListVo>() {
    override fun bindData(
        holder: BaseViewHolder<NoticeListVo>?,
        data: NoticeListVo,
        position: Int,
        pageSize: Int
    ) {
        holder?.let {
            // DataBindingUtil.bind returns the binding already attached to the view, or creates
            // one, so repeated binds of a reused page share it. A null holder or binding leaves
            // the page unchanged.
            val binding: ItemSlideBannerBinding? = DataBindingUtil.bind(it.itemView)
            binding?.let { itb ->
                val options = RequestOptions.bitmapTransform(GlideRoundTransform(8))
                options.placeholder(R.color.grey_95)
                    .error(R.mipmap.ic_default_image)

                // The request is tied to the adapter's context rather than the view, so Glide
                // manages its lifetime by that context.
                Glide.with(context)
                    .load(data.img)
                    .apply(options)
                    .into(itb.bannerImage)
                itb.titleTv.text = data.title
                itb.contentTv.text = data.summary
            }

        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_slide_banner
    }
}
