/*
 * Binds a list of StoreVo entries into spot cards in a RecyclerView. Each card has an image
 * carousel, a row of poster avatars, a coloured category line, an address, location tags and a
 * favourite toggle. onCreateViewHolder inflates the card and hands the click callback to the
 * holder, and onBindViewHolder passes the position to the holder's bind. bind reads list[position]
 * and fills the views, using the adapter's showBanner, getFavoriteCount and setFavorite. The
 * favourite toggle changes the StoreVo inside the shared list once the request succeeds, so later
 * binds of that position show the new state.
 */
package cn.garberio.kandidate.ui.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.StoreVo
import cn.garberio.kandidate.ui.utils.RetrofitUtils
import cn.garberio.kandidate.ui.utils.TagSchemeManager
import cn.garberio.kandidate.widget.CommonUtils
import cn.garberio.kandidate.widget.GlideUtils
import cn.garberio.kandidate.widget.WarpLinearLayout

import com.youth.banner.Banner
import com.youth.banner.BannerConfig
import com.youth.banner.loader.ImageLoader

import java.text.DecimalFormat

import top.sydedor.appcore.extention.dp2px
import top.sydedor.appcore.extention.runOnMainThread
import top.sydedor.appcore.extention.subscribeX
import top.sydedor.appcore.util.CommonUtil

/**
 * Description:打卡点
 */
class SpotMode2Adapter(
    var list: ArrayList<StoreVo>,
    var onClickItem: (position: Int) -> Unit
) : RecyclerView.Adapter<SpotMode2Adapter.RecyclerViewHolder>() {
    /**
     * The banner calls displayImage once per page with an entry from the list given to setImages;
     * path is cast to String, so a non-String entry throws ClassCastException.
     */
    class GlideUrlImageLoader : ImageLoader() {
        override fun displayImage(context: Context, path: Any?, imageView: ImageView) {
            GlideUtils.loadImage(context, path as String, imageView, 0.4f, 5f)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        return RecyclerViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_spot_mode2, parent, false),
            onClickItem
        )
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Counts below 1000, negatives included, are returned unchanged. Larger counts are divided by
     * 1000 as a double and printed with two decimals plus "k", so 1234 becomes "1.23k" and 1500
     * becomes "1.50k".
     */
    fun getFavoriteCount(count: Int): String {
        return if (count < 1000) {
            "$count"
        } else {
            DecimalFormat("######0.00").format(
                count / 1000.toDouble()
            ) + "k"
        }
    }

    /**
     * Shows the grey star when not a favourite and the filled star otherwise.
     */
    fun setFavorite(isFavorite: Boolean, iv_favorite: ImageView) {
        if (!isFavorite) {
            iv_favorite.setImageResource(R.mipmap.ic_collect_star_grey_mini_1)
        } else {
            iv_favorite.setImageResource(R.mipmap.ic_collect_star_mini_1)
        }
    }

    /**
     * Inner, so bind can reach the adapter's list and helpers; the click listeners set in bind
     * capture the position as it was when bind ran.
     */
    inner class RecyclerViewHolder(itemView: View, var onClickItem: (position: Int) -> Unit) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(position: Int) {
            itemView.run {
                val data = list[position]

                // When images is null, a list holding one empty string is passed so the banner
                // still gets one page.
                showBanner(findViewById<Banner>(R.id.item_banner), data.images?.toList() ?: arrayListOf(""))

                findViewById<Banner>(R.id.item_banner).setOnBannerClickListener {
                    onClickItem.invoke(position)
                }
                // Holders are recycled, so avatars added by an earlier bind must go before new
                // ones are added; only ImageView children are removed, so the summary text views
                // stay.
                findViewById<RelativeLayout>(R.id.layout_post_summary).run {
                    // walk backwards so removals don't shift the children still to be visited
                    for (i in childCount - 1 downTo 0) {
                        findViewById<RelativeLayout>(R.id.layout_post_summary).getChildAt(i).run {
                            if (this is ImageView) {
                                // Inside the child's run block, removeView resolves to the
                                // enclosing RelativeLayout, since an ImageView has no such method.
                                removeView(this)
                            }
                        }
                    }
                }

                // The poster section appears only when a summary exists with a positive count;
                // otherwise the else branch hides it.
                if (data.postSummary != null && data.postSummary!!.count > 0) {
                    data.postSummary!!.run {
                        findViewById<RelativeLayout>(R.id.layout_post_summary).visibility =
                            View.VISIBLE
                        // The badge shows only above five posters, e.g. a count of 8 reads "+8";
                        // INVISIBLE keeps its space in the layout.
                        if (count > 5) {
                            findViewById<TextView>(R.id.tv_post_summary_count).run {
                                visibility = View.VISIBLE
                                text = "+$count"
                            }
                        } else {
                            findViewById<TextView>(R.id.tv_post_summary_count).visibility =
                                View.INVISIBLE
                        }

                        // Each user in user5 gets a 15dp avatar right of tv_post_summary, shifted
                        // 8dp per index from a 5dp start: index 0 sits at 5dp and index 2 at 21dp,
                        // so neighbouring 15dp avatars overlap by 7dp.
                        for ((index, user) in user5.withIndex()) {
                            val iv_image = ImageView(context)
                            GlideUtils.loadAvatar(context, user.header, iv_image)
                            val layoutParams = RelativeLayout.LayoutParams(
                                    dp2px(context, 15f),
                                    dp2px(context, 15f)
                                ).apply {
                                addRule(
                                    RelativeLayout.RIGHT_OF,
                                    R.id.tv_post_summary
                                )
                                leftMargin =
                                    index * dp2px(context, 8f) + dp2px(context, 5f)
                                addRule(RelativeLayout.CENTER_VERTICAL)
                            }
                            iv_image.layoutParams = layoutParams

                            findViewById<RelativeLayout>(R.id.layout_post_summary).addView(
                                iv_image
                            )
                        }
                    }
                } else {
                    findViewById<RelativeLayout>(R.id.layout_post_summary).visibility =
                        View.GONE
                    findViewById<TextView>(R.id.tv_post_summary_count).visibility =
                        View.INVISIBLE
                }

                findViewById<TextView>(R.id.tv_name).text = data.name

                // Joins non-empty category titles with "/", so titles "Cafe", "" and "Bar" give
                // "Cafe/Bar".
                var type = ""
                (data.category ?: arrayListOf()).forEach {
                    if (!it.title.isNullOrEmpty()) {
                        type = if (type.isEmpty()) {
                            it.title.toString()
                        } else {
                            type + "/" + it.title.toString()
                        }
                    }
                }
                var builder = SpannableString(type)
                var lastPosition = 0
                (data.category ?: arrayListOf()).forEachIndexed { index, info ->
                    if (!info.title.isNullOrEmpty()) {
                        // Color.parseColor throws IllegalArgumentException for a colour string it
                        // cannot parse.
                        val color = Color.parseColor(info.color)
                        val foregroundColorSpan = ForegroundColorSpan(color)
                        // every title after the first is preceded by a "/" separator
                        val separator = if (lastPosition == 0) 0 else 1
                        // Each span covers a title plus the slash before it. For "Cafe/Bar" the
                        // first span is 0..4, and the second is 4..8 and covers "/Bar", so a slash
                        // takes the colour of the title after it.
                        builder.setSpan(
                            foregroundColorSpan,
                            lastPosition,
                            lastPosition + info.title!!.length + separator,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        lastPosition += info.title!!.length + separator
                    }
                }
                // Hidden when no category had a title.
                findViewById<TextView>(R.id.tv_type_name).run {
                    visibility = if (type.isEmpty()) View.GONE else View.VISIBLE
                    text = builder
                }

                findViewById<TextView>(R.id.tv_shop_name).run {
                    text = data.name
                    // Assigning flags replaces every paint flag with underline alone, which clears
                    // anti-aliasing; the next line sets it again.
                    paint.flags = Paint.UNDERLINE_TEXT_FLAG
                    paint.isAntiAlias = true
                }

                val context = itemView.context
                val txt_head =
                    CommonUtil.getCharacter(data.floor) + CommonUtil.getCharacter(
                        data.street
                    ) +
                            CommonUtil.getCharacter(data.street2) +
                            CommonUtil.getCharacter(data.postcode)
                findViewById<TextView>(R.id.tv_detailed_address).text =
                    context.getString(R.string.address_m) + txt_head

                // Cleared because a recycled holder would otherwise pile up tags. Three tags are
                // then added in order: town, city, country.
                findViewById<WarpLinearLayout>(R.id.ll_located).removeAllViews()
                // 镇
                CommonUtils.underlineTextToTag(
                    context,
                    findViewById<WarpLinearLayout>(R.id.ll_located),
                    (if (data.town_name == null) "," else data.town_name + ","),
                    101032,
                    data.town_id,
                    (if (data.town_name == null) "," else data.town_name + ","),
                    (if (data.city_name == null) "," else data.city_name + ",")
                ) {
                    // A town id of 0 falls back to a search on the tapped text; otherwise it opens
                    // the town page using the city and town fields.
                    if (data.town_id == 0) {
                        TagSchemeManager.jumpToSearch(context, itemView, it, 3)
                    } else {
                        TagSchemeManager.jumpToExploreTown(
                            context,
                            itemView,
                            data.city_id,
                            data.city_name as String,
                            data.town_id as Int,
                            data.town_name as String
                        )
                    }
                }
                // 州
                CommonUtils.underlineTextToTag(
                    context,
                    findViewById<WarpLinearLayout>(R.id.ll_located),
                    (if (data.city_name != null) data.city_name + "," else ","),
                    101031
                ) {
                    // Same fallback for the city: id 0 searches, anything else opens the city
                    // page.
                    if (data.city_id == 0) {
                        TagSchemeManager.jumpToSearch(context, itemView, it, 3)
                    } else {
                        TagSchemeManager.jumpToExploreCity(
                            context, itemView, data.city_id, data.city_name as String
                        )
                    }
                }
                // 国
                CommonUtils.underlineTextToTag(
                    context,
                    findViewById<WarpLinearLayout>(R.id.ll_located),
                    data.country_name ?: "",
                    101031
                ) {
                    // Same fallback for the country: id 0 searches, anything else opens the
                    // country page.
                    if (data.country_id == 0) {
                        TagSchemeManager.jumpToSearch(context, itemView, it, 3)
                    } else {
                        TagSchemeManager.jumpToExploreCountry(context, itemView, data.country_id)
                    }
                }

                // Tapping the whole card reports the same bound position as a banner tap.
                itemView.setOnClickListener {
                    onClickItem.invoke(position)
                }

                findViewById<TextView>(R.id.tv_collect_num).text =
                    getFavoriteCount(data.favorite_count ?: 0)

                setFavorite(data.isFavorite, findViewById(R.id.iv_collect_icon))
                // Sends 1 to add and 2 to remove, chosen from the current isFavorite. The model
                // changes only in the success callback; the error callback is empty, so a failed
                // request leaves the model and the views as they were.
                findViewById<LinearLayout>(R.id.ll_collect).setOnClickListener {
                    if (!data.isFavorite) {
                        RetrofitUtils.setStoreFavorite(data.id ?: 0, 1).runOnMainThread()
                            .subscribeX({ response ->
                                data.isFavorite = true
                                data.favorite_count = (data.favorite_count ?: 0) + 1
                                // By the time the response arrives the holder may show another
                                // item, or adapterPosition may be NO_POSITION, which getOrNull
                                // maps to null. The identity check then skips the view update. The
                                // model is still updated, so the next bind shows it.
                                if (list.getOrNull(adapterPosition) !== data) return@subscribeX
                                // Shows the raw count clamped at zero, not getFavoriteCount's
                                // form, so 1000 reads "1000" here until the next bind shows
                                // "1.00k".
                                findViewById<TextView>(R.id.tv_collect_num).text =
                                    "${if ((data.favorite_count ?: 0) > 0) data.favorite_count else 0}"

                                setFavorite(
                                    data.isFavorite,
                                    findViewById(R.id.iv_collect_icon)
                                )
                            }) {

                            }
                    } else {
                        RetrofitUtils.setStoreFavorite(data.id ?: 0, 2).runOnMainThread()
                            .subscribeX({ response ->
                                data.isFavorite = false
                                // The decrement can drop below zero if the stored count was
                                // already 0; the text below still shows 0.
                                data.favorite_count = (data.favorite_count ?: 0) - 1
                                if (list.getOrNull(adapterPosition) !== data) return@subscribeX
                                findViewById<TextView>(R.id.tv_collect_num).text =
                                    "${if ((data.favorite_count ?: 0) > 0) data.favorite_count else 0}"

                                setFavorite(data.isFavorite, findViewById(R.id.iv_collect_icon))
                            }) {

                            }
                    }
                }
            }
        }
    }

    /**
     * Runs on every bind, resetting loader, images and style before start; autoplay is off, so
     * pages change only when swiped.
     */
    fun showBanner(item_banner: Banner, images: List<String>) {
        item_banner.run {
            setImageLoader(GlideUrlImageLoader())
            setImages(images)
            setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
            setIndicatorGravity(BannerConfig.CENTER)
            isAutoPlay(false)
            start()
        }
    }
}
