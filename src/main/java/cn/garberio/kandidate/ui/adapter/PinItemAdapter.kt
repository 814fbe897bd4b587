/*
 * Binds each StoreVo into a list row showing a non-autoplaying image banner, a multi-image or
 * video badge, a strip of small avatars, coloured category names, address, opening hours,
 * distance, location tags and a favourite toggle. The base adapter calls convert once per bind.
 * Because rows are recycled, convert first strips leftovers such as the summary avatars and the
 * tag views before adding new ones. Tapping the banner both goes through the image loader's
 * callback, which posts a "pin_details" event with the item on the app bus, and forwards to the
 * adapter's item click listener. The favourite button sends a network request, changes the item
 * when it succeeds, and repaints only if the holder still shows that same item.
 */
package cn.garberio.kandidate.ui.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.StoreVo
import cn.garberio.kandidate.ui.utils.RetrofitUtils
import cn.garberio.kandidate.widget.CommonUtils
import cn.garberio.kandidate.widget.GlideUrlImageLoaderSimple
import cn.garberio.kandidate.widget.GlideUtils
import cn.garberio.kandidate.widget.MyBanner
import cn.garberio.kandidate.widget.WarpLinearLayout

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.youth.banner.BannerConfig

import java.text.DecimalFormat

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.extention.dp2px
import top.sydedor.appcore.extention.runOnMainThread
import top.sydedor.appcore.extention.subscribeX
import top.sydedor.appcore.model.pojo.MessageDataEvent
import top.sydedor.appcore.util.CommonUtil

/**
 * The row layout is fixed to item_kandidate_pin, and the optional refresh layout is handed
 * straight to the base adapter.
 */
class PinItemAdapter(smart: SmartRefreshLayout? = null) :
    BaseAdapter<StoreVo>(R.layout.item_kandidate_pin, smart) {


    /**
     * Counts below 1000 are shown as plain integers. Larger counts are divided by 1000 with
     * exactly two decimals plus "k", for example 1234 gives "1.23k" and 1500 gives "1.50k".
     */
    private fun getFavoriteCount(count: Int): String {
        return if (count < 1000) count.toString()
        else DecimalFormat("######0.00").format(count.toDouble() / 1000) + "k"
    }

    /**
     * Shows the grey star when the item is not a favourite and the filled star when it is. The
     * click callbacks in convert reuse it after a successful toggle.
     */
    fun setFavorite(isFavorite: Boolean, iv_favorite: ImageView) {
        if (!isFavorite) {
            iv_favorite.setImageResource(R.mipmap.ic_collect_star_grey_mini_1)
        } else {
            iv_favorite.setImageResource(R.mipmap.ic_collect_star_mini_1)
        }
    }

    private fun showBanner(banner: MyBanner, images: ArrayList<String>?, item: StoreVo) {
        banner.setImageLoader(GlideUrlImageLoaderSimple {
            GenApp.bus.post(MessageDataEvent("pin_details", item))
        })
        //  给图片追加 OSS 缩放参数（视频和本地图片除外）
        images?.let {
            // Rewrites the list in place, which is the item's own images list, so the change
            // persists on the item. Entries already ending in m_lfit are skipped, so rebinding
            // does not append twice: "a.jpg" becomes
            // "a.jpg?x-oss-process=image/resize,h_300,m_lfit" on the first bind and stays that way
            // afterwards.
            for ((index, str) in images.withIndex()) {
                if (!str.endsWith("m_lfit") && !images[index].contains(".mp4") && !images[index].contains(
                        "storage"
                    )
                ) {
                    images[index] = str + "?x-oss-process=image/resize,h_300,m_lfit"
                }
            }
        }
        // All banner settings are applied before start(), and autoplay is off so each row stays on
        // its first image.
        banner.setImages(images)
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR)
        banner.setIndicatorGravity(BannerConfig.CENTER)
        banner.setCenterCrop(true)
        banner.isAutoPlay(false)
        banner.start()
        // The position is looked up from the item at click time, not captured at bind time, so it
        // stays correct after the list shifts.
        banner.setOnBannerClickListener {
            getOnItemClickListener()?.onItemClick(
                this@PinItemAdapter,
                banner,
                this@PinItemAdapter.getItemPosition(item)
            )
        }
    }

    override fun convert(holder: BaseViewHolder, item: StoreVo) {
        val itemView = holder.itemView
        // Items with id 0 get no favourite control.
        itemView.findViewById<LinearLayout>(R.id.ll_collect).visibility =
            if (item.id == 0) View.GONE else View.VISIBLE
        //region 口味多图轮播
        val images = item.images
        if (images != null && images.isNotEmpty()) {
            val banner = itemView.findViewById<MyBanner>(R.id.pin_banner)
            //设置图片集合
            showBanner(banner, images, item)
            //一张图以上图片多标记上角图标
            itemView.findViewById<ImageView>(R.id.iv_post_multiple).setImageResource(R.mipmap.icon_post_multiple_media_flag)
            // The icon was just reset to the multi-media flag, so a recycled row that showed the
            // video flag does not keep it. More than one entry shows the multi flag, a single
            // ".mp4" entry shows the video flag, and a single image hides the badge.
            if (images.size > 1)
                itemView.findViewById<ImageView>(R.id.iv_post_multiple).visibility = View.VISIBLE
            else if (images.size == 1 && images[0].contains(".mp4")) {
                itemView.findViewById<ImageView>(R.id.iv_post_multiple).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.iv_post_multiple).setImageResource(R.mipmap.icon_post_video_flag)
            } else {
                itemView.findViewById<ImageView>(R.id.iv_post_multiple).visibility = View.GONE
            }
        } else {
            // With no images the banner still receives one empty URL, so it is rebuilt instead of
            // keeping the previous row's pictures.
            val banner = itemView.findViewById<MyBanner>(R.id.pin_banner)
            //设置图片集合
            showBanner(banner, arrayListOf(""), item) //设置图片集合
            itemView.findViewById<ImageView>(R.id.iv_post_multiple).visibility = View.GONE
        }
        //endregion
        //清除摘要（倒序遍历，避免删除后跳过相邻的子 View）
        for (index in itemView.findViewById<RelativeLayout>(R.id.layout_post_summary).childCount downTo 0) {
            val childView = itemView.findViewById<RelativeLayout>(R.id.layout_post_summary)
                .getChildAt(index)
            if (childView is ImageView)
                itemView.findViewById<RelativeLayout>(R.id.layout_post_summary)
                    .removeView(childView)
        }
        //region 摘要
        run {
            // A null summary or a count of zero or less hides the whole block, and return@run
            // leaves only this block, not convert.
            if (item.postSummary == null || item.postSummary!!.count <= 0) {
                itemView.findViewById<RelativeLayout>(R.id.layout_post_summary).visibility =
                    View.GONE
                itemView.findViewById<TextView>(R.id.tv_post_summary_count).visibility =
                    View.INVISIBLE
                return@run
            }
            val summary = item.postSummary!!
            itemView.findViewById<RelativeLayout>(R.id.layout_post_summary).visibility = View.VISIBLE
            // The number appears only above 5. Otherwise the view is made invisible.
            if (summary.count > 5) {
                itemView.findViewById<TextView>(R.id.tv_post_summary_count).visibility =
                    View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_post_summary_count).text =
                    summary.count.toString()
            } else {
                itemView.findViewById<TextView>(R.id.tv_post_summary_count).visibility =
                    View.INVISIBLE
            }
            // user5 为列表
            for ((i, r) in summary.user5.withIndex()) {
                // Each avatar is a 15dp square right of tv_post_summary, with left margin 5dp +
                // i*8dp. That gives 5, 13 and 21dp for i = 0, 1, 2, so neighbours overlap by 7dp.
                val imageView_0 = ImageView(itemView.context)
                GlideUtils.loadAvatar(itemView.context, r.header, imageView_0)
                val params = RelativeLayout.LayoutParams(
                    dp2px(itemView.context, 15f),
                    dp2px(itemView.context, 15f)
                )
                params.addRule(RelativeLayout.RIGHT_OF, R.id.tv_post_summary)
                params.leftMargin = i * dp2px(itemView.context, 8f) + dp2px(itemView.context, 5f)
                params.addRule(RelativeLayout.CENTER_VERTICAL)
                imageView_0.layoutParams = params
                itemView.findViewById<RelativeLayout>(R.id.layout_post_summary)
                    .addView(imageView_0)
            }
        }
        //endregion
        //region 再次修饰部分文本
        //+ 口味名更改颜色
        val allKindName: String =
            item.category?.fold("") { total, next ->
                if (next.title.isNullOrEmpty()) total
                else if (total.isEmpty()) next.title!!
                else "$total ${next.title!!}"
            } ?: ""

        // allKindName joins the non-empty titles with single spaces, so titles "Sweet", null,
        // "Sour" give "Sweet Sour". The loop below colours each title's range in that string.
        val spanText = SpannableString(allKindName)
        var startPosition = 0
        item.category?.forEach {
            if (!it.title.isNullOrEmpty()) {
                // 除第一个外，每个名称前都有一个空格
                val separator = if (startPosition == 0) 0 else 1
                // Each non-empty title needs a colour string that Color.parseColor accepts, or it
                // throws. For "Sweet Sour" the ranges are [0,5) and then [5,10), the second
                // covering " Sour" including its leading space.
                spanText.setSpan(
                    ForegroundColorSpan(Color.parseColor(it.color)),
                    startPosition,
                    startPosition + it.title!!.length + separator,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                startPosition += it.title!!.length + separator
            }
        }
        // With no titles the name view is hidden, and it gets the empty text anyway.
        if (allKindName.isEmpty()) itemView.findViewById<TextView>(R.id.tv_type_name).visibility =
            View.GONE
        else itemView.findViewById<TextView>(R.id.tv_type_name).visibility = View.VISIBLE
        itemView.findViewById<TextView>(R.id.tv_type_name).text = spanText

        //口味名
        itemView.findViewById<TextView>(R.id.tv_name).text = item.name

        //地址
        var address = ""
        // The address parts are appended in the order floor, street, street2 after the address_m
        // prefix.
        address += CommonUtil.getCharacter(item.floor)
        address += CommonUtil.getCharacter(item.street)
        address += CommonUtil.getCharacter(item.street2)
        itemView.findViewById<TextView>(R.id.tv_address).text = itemView.context.getString(R.string.address_m) + address

        //是否有营业时间
        if (item.schedule == null || item.schedule!!.isEmpty()) {
            itemView.findViewById<TextView>(R.id.tv_open_close_time).visibility = View.GONE
        } else {
            // Only the first schedule entry is used. The line is shown when it has an open or a
            // close time, and a missing value becomes an empty string in the text.
            val flag =
                !(item.schedule!![0].open.isNullOrEmpty() && item.schedule!![0].close.isNullOrEmpty())
            if (flag) itemView.findViewById<TextView>(R.id.tv_open_close_time).visibility =
                View.VISIBLE
            else itemView.findViewById<TextView>(R.id.tv_open_close_time).visibility = View.GONE
            //营业时间
            itemView.findViewById<TextView>(R.id.tv_open_close_time).text =
                itemView.context.getString(R.string.tip_open) + " : " + (item.schedule!![0]?.open ?: "") + ' ' +
                        itemView.context.getString(R.string.tip_close) + " : " + (item.schedule!![0]?.close ?: "")
        }

        //region 距离
        val format = DecimalFormat("######0.00")
        // The distance is treated as kilometres: 0.0 shows nothing, 0.25 shows "250.00m", and 1.5
        // shows "1.50km".
        itemView.findViewById<TextView>(R.id.tv_distance).text =
            if (item.distance == 0.0) ""
            else if (item.distance < 1) format.format(item.distance * 1000) + "m"
            else format.format(item.distance) + "km"
        //endregion

        //region 标签
        itemView.findViewById<WarpLinearLayout>(R.id.ll_located).removeAllViews()
        // 标签归属地
        CommonUtils.underlineLongTextToTag(itemView.context, itemView.findViewById<WarpLinearLayout>(R.id.ll_located), item.town_name ?: "", 101032, item.town_id, item.town_name ?: "", item.city_name ?: "") {
        }
        // The city and country tags follow the town tag in the cleared layout, each with an empty
        // callback.
        CommonUtils.underlineLongTextToTag(itemView.context, itemView.findViewById<WarpLinearLayout>(R.id.ll_located), item.city_name ?: "", 101031) {}
        CommonUtils.underlineLongTextToTag(itemView.context, itemView.findViewById<WarpLinearLayout>(R.id.ll_located), item.country_name ?: "", 101031) {}
        //endregion

        //收藏
        itemView.findViewById<TextView>(R.id.tv_collect_num).text = getFavoriteCount(item.favorite_count ?: 0)
        // The star starts from the bound item's state. The click handler reads isFavorite again
        // when tapped, so a second tap acts on the updated value.
        val favorite = item.isFavorite
        setFavorite(favorite, itemView.findViewById(R.id.iv_collect_icon))
        itemView.findViewById<LinearLayout>(R.id.ll_collect)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    val favorite = item.isFavorite
                    if (!favorite) {
                        // Sends 1 to add a favourite and 2 to remove one, and the result is
                        // observed on the main thread. On failure the empty error callback leaves
                        // the item and the view unchanged.
                        RetrofitUtils.setStoreFavorite(item.id ?: 0, 1).runOnMainThread()
                            .subscribeX({
                                // The item is updated before the row check, so a later rebind
                                // still shows the new state even if this view has moved on.
                                item.isFavorite = true
                                item.favorite_count = (item.favorite_count ?: 0) + 1
                                // The holder may have been recycled while the request ran. The
                                // identity check on the item at the adapter position, minus the
                                // headers, stops another item's row from being overwritten.
                                if (getItemOrNull(holder.adapterPosition - headerLayoutCount) !== item) return@subscribeX
                                // Here the count is written as a plain integer rather than in
                                // getFavoriteCount's "k" form, and zero or less shows "0".
                                itemView.findViewById<TextView>(R.id.tv_collect_num).text = ((item.favorite_count
                                    ?: 0)?.let { count ->
                                    if (count > 0) return@let (count.toString())
                                    "0"
                                })
                                setFavorite(true, itemView.findViewById(R.id.iv_collect_icon))
                            }, {})
                    } else {
                        RetrofitUtils.setStoreFavorite(item.id ?: 0, 2).runOnMainThread()
                            .subscribeX({
                                item.isFavorite = false
                                // The removal path mirrors the add path, lowering the count by one
                                // from a null-as-zero base.
                                item.favorite_count = (item.favorite_count ?: 0) - 1
                                if (getItemOrNull(holder.adapterPosition - headerLayoutCount) !== item) return@subscribeX
                                itemView.findViewById<TextView>(R.id.tv_collect_num).text = ((item.favorite_count
                                    ?: 0)?.let { count ->
                                    if (count > 0) return@let (count.toString())
                                    "0"
                                })
                                setFavorite(false, itemView.findViewById(R.id.iv_collect_icon))
                            }, {})
                    }
                }
            })
    }

}
