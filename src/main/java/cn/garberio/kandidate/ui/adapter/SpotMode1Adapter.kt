/*
 * Binds one store record per list row: a photo banner, an opening-hours line, a strip of poster
 * avatars, colored category titles, an address, clickable town, city and country tags, and a
 * favorite counter. convert does all the work and calls showBanner, getFavoriteCount and
 * setFavorite as helpers. The banner and whole-row click paths report the same adapter position,
 * captured at bind time. Because row views are recycled, convert first clears views that an
 * earlier bind added (avatar ImageViews, location tags) before adding new ones. The favorite
 * toggle changes the bound StoreVo in place, and it updates the views only if the holder still
 * shows that same object when the network reply arrives.
 */
package cn.garberio.kandidate.ui.adapter

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.StoreVo
import cn.garberio.kandidate.widget.CommonUtils
import cn.garberio.kandidate.widget.GlideUrlImageLoaderSimple
import cn.garberio.kandidate.widget.GlideUtils
import cn.garberio.kandidate.widget.MyBanner
import cn.garberio.kandidate.widget.WarpLinearLayout
import cn.garberio.kandidate.ui.utils.RetrofitUtils
import cn.garberio.kandidate.ui.utils.TagSchemeManager

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.youth.banner.BannerConfig
import com.youth.banner.loader.ImageLoader

import java.text.DecimalFormat
import java.util.Calendar

import top.sydedor.appcore.extention.dp2px
import top.sydedor.appcore.extention.runOnMainThread
import top.sydedor.appcore.extention.subscribeX
import top.sydedor.appcore.util.CommonUtil

/**
 * Despite its parameter name, the callback receives the item's adapter position as found by
 * getItemPosition, not a store id.
 */
class SpotMode1Adapter(var onClickItem: (id: Int) -> Unit) :
    BaseAdapter<StoreVo>(R.layout.item_spot_mode1) {


    /**
     * Counts under 1000 are shown as they are, so 999 gives "999". From 1000 up, the value is
     * divided by 1000 and printed with exactly two decimals plus "k", so 1500 gives "1.50k" and
     * 1000 gives "1.00k". Negative counts fall into the first branch and print unchanged.
     */
    private fun getFavoriteCount(favoriteCount: Int): String {
        return when {
            favoriteCount < 1000 -> favoriteCount.toString()
            else -> {
                val df = DecimalFormat("######0.00")
                val f = favoriteCount.toDouble() / 1000
                df.format(f) + "k"
            }
        }
    }


    /**
     * 設置是否收藏
     */
    internal fun setFavorite(isFavorite: Boolean, iv_favorite: ImageView) {
        // There are only two states: the grey star when not a favorite and the colored star when a
        // favorite.
        if (!isFavorite) {
            iv_favorite.setImageResource(R.mipmap.ic_collect_star_grey_mini_1)
        } else {
            iv_favorite.setImageResource(R.mipmap.ic_collect_star_mini_1)
        }
    }

    /**
     * Glide-backed banner loader. The path is cast straight to String, so any image entry that is
     * not a String throws ClassCastException here.
     */
    class GlideUrlImageLoader : ImageLoader() {
        override fun displayImage(context: Context, path: Any?, imageView: ImageView) {
            GlideUtils.loadImage(context, path as String, imageView, 0.93f, 5f)

        }
    }


    /**
     * Sizes the banner to the screen width minus 15dp of margin on each side, with a height of
     * 0.73 times that width. On a 1080px screen at density 3 that is 1080 − 90 = 990px wide and
     * 722px tall. The layout params are replaced outright, so any margins set on the banner in XML
     * are lost. Auto-play is off, so the user pages through images manually.
     */
    private fun showBanner(item_banner: MyBanner, images: List<String>, onClickItem: () -> Unit) {
        val width = CommonUtils.getScreenWidth(item_banner.context) - item_banner.context.dp2px(
            15f
        ) * 2
        item_banner.layoutParams = ConstraintLayout.LayoutParams(
            width,
            (width * 0.73).toInt()
        )
        // Tapping an image goes through the loader's callback, which forwards to the row's click
        // handler.
        item_banner.setImageLoader(GlideUrlImageLoaderSimple { onClickItem() })
        item_banner.setImages(images)
        item_banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
        item_banner.setIndicatorGravity(BannerConfig.CENTER)
        item_banner.isAutoPlay(false)
        item_banner.start()
    }

    override fun convert(holder: BaseViewHolder, data: StoreVo) {

        with(holder.itemView) {
            // Captured once per bind and used by the banner and row click handlers, so they report
            // the position this item had when it was bound.
            val thisPosition = this@SpotMode1Adapter.getItemPosition(data)

            showBanner(
                findViewById(R.id.item_banner),
                data.images?.toList() ?: arrayListOf(""),
                onClickItem = {
                    onClickItem(thisPosition)

                })

            val sb = StringBuffer()
            with(Calendar.getInstance()) {
                // Each weekday branch looks for schedule entries whose day equals the Calendar
                // constant after today's, with Saturday wrapping to Sunday. Entries whose open
                // value is "0" are skipped. Several matches are appended back to back with no
                // separator, and no match leaves the text empty.
                when (get(Calendar.DAY_OF_WEEK)) {
                    Calendar.SUNDAY -> {
                        data.schedule?.forEach {
                            if (it.day == Calendar.MONDAY && it.open != "0")
                                sb.append("OPEN：${it.open.orEmpty()} CLOSE：${it.close.orEmpty()}")
                        }
                    }
                    Calendar.MONDAY -> {
                        data.schedule?.forEach {
                            if (it.day == Calendar.TUESDAY && it.open != "0")
                                sb.append("OPEN：${it.open.orEmpty()} CLOSE：${it.close.orEmpty()}")

                        }
                    }
                    Calendar.TUESDAY -> {
                        data.schedule?.forEach {
                            if (it.day == Calendar.WEDNESDAY && it.open != "0")
                                sb.append("OPEN：${it.open.orEmpty()} CLOSE：${it.close.orEmpty()}")
                        }
                    }
                    Calendar.WEDNESDAY -> {
                        data.schedule?.forEach {
                            if (it.day == Calendar.THURSDAY && it.open != "0")
                                sb.append("OPEN：${it.open.orEmpty()} CLOSE：${it.close.orEmpty()}")
                        }
                    }
                    Calendar.THURSDAY -> {
                        data.schedule?.forEach {
                            if (it.day == Calendar.FRIDAY && it.open != "0")
                                sb.append("OPEN：${it.open.orEmpty()} CLOSE：${it.close.orEmpty()}")
                        }
                    }
                    Calendar.FRIDAY -> {
                        data.schedule?.forEach {
                            if (it.day == Calendar.SATURDAY && it.open != "0")
                                sb.append("OPEN：${it.open.orEmpty()} CLOSE：${it.close.orEmpty()}")
                        }
                    }
                    Calendar.SATURDAY -> {
                        data.schedule?.forEach {
                            if (it.day == Calendar.SUNDAY && it.open != "0")
                                sb.append("OPEN：${it.open.orEmpty()} CLOSE：${it.close.orEmpty()}")
                        }
                    }
                    else -> {}
                }
            }
            // Always assigned, even when empty, so a recycled row never keeps the previous store's
            // hours.
            findViewById<TextView>(R.id.tv_open_close_time).text = sb.toString()


            /**
             * 删除之前动态添加的头像view
             */
            val ryTagName = findViewById<RelativeLayout>(R.id.layout_post_summary)
            //遍历ViewGroup中的所有子元素（倒序，移除后不会跳过元素）
            val childCount = ryTagName.childCount
            // Starts at childCount, one past the last index. getChildAt returns null there, which
            // fails the ImageView check. Every ImageView child is removed, whether or not an
            // earlier bind added it.
            for (i in childCount downTo 0) {
                //获取ViewGroup中的子元素
                val child = findViewById<RelativeLayout>(R.id.layout_post_summary).getChildAt(i)
                if (child is ImageView) {
                    //移除View
                    findViewById<RelativeLayout>(R.id.layout_post_summary).removeView(child)

                }
            }
            /**
             * 處理頭像展示
             */
            if (data.postSummary != null && data.postSummary!!.count > 0) {
                // Shown only when a summary exists with a positive count. Otherwise the block is
                // hidden with GONE.
                findViewById<RelativeLayout>(R.id.layout_post_summary).visibility = View.VISIBLE

                val info = data.postSummary
                // The badge shows the total count, not the overflow: a count of 8 reads "+8". For
                // five or fewer it is INVISIBLE, which keeps its space in the layout.
                if (info!!.count > 5) {
                    findViewById<TextView>(R.id.tv_post_summary_count).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_post_summary_count).text = "+${info.count}"
                } else {
                    findViewById<TextView>(R.id.tv_post_summary_count).visibility = View.INVISIBLE
                }
                // Adds one 15dp avatar per user in user5, each placed right of tv_post_summary
                // with leftMargin = index × 8dp + 5dp. Index 0 sits at 5dp and index 1 at 13dp, so
                // with each avatar 15dp wide, neighbours overlap by 7dp.
                info.user5.forEachIndexed { index, user ->
                    val headerView = ImageView(context)
                    GlideUtils.loadAvatar(context, user.header, headerView)
                    val lp = RelativeLayout.LayoutParams(
                        context.dp2px(
                            15f
                        ), context.dp2px(15f)
                    )
                    lp.addRule(
                        RelativeLayout.RIGHT_OF,
                        R.id.tv_post_summary
                    )
                    //index表示当前头像的位置
                    lp.leftMargin = index * context.dp2px(8f) + context.dp2px(5f)
                    lp.addRule(RelativeLayout.CENTER_VERTICAL)
                    headerView.layoutParams = lp
                    findViewById<RelativeLayout>(R.id.layout_post_summary).addView(headerView)

                }
            } else {
                // Both views are reset here because the recycled row may have shown another
                // store's avatars.
                findViewById<RelativeLayout>(R.id.layout_post_summary).visibility = View.GONE
                findViewById<TextView>(R.id.tv_post_summary_count).visibility = View.INVISIBLE
            }

            // A second banner click path alongside the loader callback. Both report thisPosition,
            // and the banner's page index is ignored.
            findViewById<MyBanner>(R.id.item_banner).setOnBannerClickListener { position ->
                onClickItem(thisPosition)
            }

            findViewById<TextView>(R.id.tv_name).text = data.name

            // Joins the non-empty titles with single spaces, so "Food" and "Bar" give "Food Bar".
            var category = ""
            data.category?.forEach {
                if (!it.title.isNullOrEmpty())
                    category = if (category.isEmpty()) it.title!! else category + " " + it.title!!
            }

            val formatSpannableString = SpannableString(category)
            var offset = 0
            // Each colored span after the first starts at the space before it, so it covers " Bar"
            // rather than "Bar". Tracing "Food Bar": the first span runs from 0 to 4 and offset
            // becomes 4, then the second end is 3 + 4 + 1 = 8, covering indexes 4 to 8. Titles
            // skipped when building category are skipped here too, which keeps the offsets aligned
            // with the joined string.
            data.category?.forEach { item ->
                if (!item.title.isNullOrEmpty()) {
                    //设置局部文字颜色，非首个标题包含前面的空格
                    val color = Color.parseColor(item.color)
                    val colorSpan = ForegroundColorSpan(color)
                    val end = item.title!!.length + offset + if (offset == 0) 0 else 1
                    formatSpannableString.setSpan(
                        colorSpan,
                        offset,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    offset = end
                }
            }

            // Hidden when no title is non-empty.
            if (category.isEmpty()) {
                findViewById<TextView>(R.id.tv_type_name).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_type_name).visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.tv_type_name).text = formatSpannableString

            // Concatenates floor, street, street2 and postcode in that order through
            // CommonUtil.getCharacter, adding no separator of its own, then prefixes the address_m
            // string.
            var address = ""
            address += CommonUtil.getCharacter(data.floor)
            address += CommonUtil.getCharacter(data.street)
            address += CommonUtil.getCharacter(data.street2)
            address += CommonUtil.getCharacter(data.postcode)
            findViewById<TextView>(R.id.tv_detailed_address).text =
                context.getString(R.string.address_m) + address

            // Distance is hidden for every row in this adapter.
            findViewById<TextView>(R.id.tv_distance).visibility = View.GONE
            // Cleared first because the row is recycled. The tags below are then appended in a
            // fixed order: town label, town link, city label, city link, country label, country
            // link.
            findViewById<WarpLinearLayout>(R.id.ll_located).removeAllViews()
            CommonUtils.otherTextToTag(
                context, findViewById(R.id.ll_located),
                context.getString(R.string.town) + " - "
            )
            CommonUtils.underlineTextToTag(
                context, findViewById(R.id.ll_located), data.town_name ?: "",
                101032, data.town_id, data.town_name ?: "", data.city_name ?: ""
            ) {
                // An id of 0 opens search with the callback's argument at index 3 instead of the
                // explore screen. The same rule repeats for city and country.
                if (data.town_id == 0) {
                    TagSchemeManager.jumpToSearch(this.context, this, it,
                        index = 3)
                } else {
                    TagSchemeManager.jumpToExploreTown(
                        this.context,
                        this,
                        data.city_id,
                        data.city_name as String,
                        data.town_id as Int,
                        data.town_name as String
                    )
                }
            }
            CommonUtils.otherTextToTag(
                context, findViewById(R.id.ll_located),
                " " + context.getString(R.string.city) + " - "
            )
            CommonUtils.underlineTextToTag(
                context, findViewById(R.id.ll_located), data.city_name ?: "",
                101031
            ) {
                if (data.city_id == 0) {
                    TagSchemeManager.jumpToSearch(this.context, this, it,
                        index = 3)
                } else {
                    TagSchemeManager.jumpToExploreCity(
                        this.context,
                        this,
                        data.city_id,
                        data.city_name as String
                    )
                }
            }
            CommonUtils.otherTextToTag(
                context, findViewById(R.id.ll_located),
                " " + context.getString(R.string.country) + " - "
            )
            CommonUtils.underlineTextToTag(
                context, findViewById(R.id.ll_located), data.country_name
                    ?: "", 101031
            ) {
                if (data.country_id == 0) {
                    TagSchemeManager.jumpToSearch(this.context, this, it,
                        index = 3)
                } else {
                    TagSchemeManager.jumpToExploreCountry(
                        this.context,
                        this,
                        data.country_id
                    )
                }
            }

            // Tapping anywhere else on the row reports the same bound position.
            setOnClickListener { onClickItem(thisPosition) }

            // A null favorite_count is treated as 0 throughout the favorite code.
            findViewById<TextView>(R.id.tv_collect_num).text = getFavoriteCount(data.favorite_count ?: 0)
            setFavorite(data.isFavorite, findViewById(R.id.iv_collect_icon))
            // favorite star
            findViewById<LinearLayout>(R.id.ll_collect).setOnClickListener {

                // The branch follows the current flag: the not-favorite branch sends 1 and the
                // favorite branch sends 2. The icon and count change only after the request
                // succeeds, and the failure callbacks leave everything as it was.
                if (!data.isFavorite) {
                    RetrofitUtils.setStoreFavorite(data.id
                        ?: 0, 1).runOnMainThread().subscribeX({// 收藏成功
                        // The StoreVo is updated before the check below, so the model reflects the
                        // new state even if this row has since been rebound to another store.
                        data.isFavorite = true
                        data.favorite_count = (data.favorite_count ?: 0) + 1
                        // Compares, by identity, the item now at this holder's position (adjusted
                        // for headers) with the object captured at bind time. A mismatch means the
                        // view now shows another store, so the views are left alone.
                        if (getItemOrNull(holder.adapterPosition - headerLayoutCount) !== data) return@subscribeX
                        // Unlike the bind path, this writes the plain number without the "k"
                        // format, and any count of 0 or below shows "0".
                        findViewById<TextView>(R.id.tv_collect_num).text =
                            if (data.favorite_count ?: 0 > 0) data.favorite_count.toString() else 0.toString()
                        setFavorite(data.isFavorite, findViewById(R.id.iv_collect_icon))
                    }, {// 收藏失败
                    })
                } else {
                    RetrofitUtils.setStoreFavorite(data.id
                        ?: 0, 2).runOnMainThread().subscribeX({// 取消收藏成功
                        data.isFavorite = false
                        // If the stored count was 0 or null, the model becomes -1, and the text
                        // below then shows "0".
                        data.favorite_count = (data.favorite_count ?: 0) - 1
                        if (getItemOrNull(holder.adapterPosition - headerLayoutCount) !== data) return@subscribeX
                        findViewById<TextView>(R.id.tv_collect_num).text =
                            if (data.favorite_count ?: 0 > 0) data.favorite_count.toString() else 0.toString()
                        setFavorite(data.isFavorite, findViewById(R.id.iv_collect_icon))
                    }, {// 取消收藏失败
                    })
                }
            }
        }
    }
}
