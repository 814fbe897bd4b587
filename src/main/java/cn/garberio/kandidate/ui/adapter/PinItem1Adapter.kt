/*
 * A RecyclerView adapter that renders each StoreVo in list as a card: an image banner, distance,
 * colored category names, address, opening hours, location tags, a visitor-avatar strip and a
 * favorite counter with a toggle. onCreateViewHolder inflates item_spot_mode1, and
 * onBindViewHolder hands the position to RecyclerViewHolder.bind, which fills every view from
 * list[position] using the adapter's helpers getFavoriteCount, setFavorite and showBanner. Clicks
 * on the card or the banner report the bound position through onClickItem. Holders are recycled,
 * so bind clears the avatars and location tags it added before and sets each visibility both ways.
 * A favorite tap sends a request through RetrofitUtils and, on success, changes the shared StoreVo
 * before updating the views.
 */
package cn.garberio.kandidate.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.StoreVo
import cn.garberio.kandidate.widget.CommonUtils
import cn.garberio.kandidate.widget.GlideUrlImageLoaderSimple
import cn.garberio.kandidate.widget.GlideUtils
import cn.garberio.kandidate.widget.MyBanner

import com.youth.banner.BannerConfig

import java.text.DecimalFormat

import io.reactivex.functions.Consumer

import cn.garberio.kandidate.ui.utils.RetrofitUtils

import kotlinx.android.synthetic.main.item_spot_mode1.view.*

import top.sydedor.appcore.extention.dp2px
import top.sydedor.appcore.extention.runOnMainThread
import top.sydedor.appcore.extention.subscribeX
import top.sydedor.appcore.model.pojo.BaseResponse
import top.sydedor.appcore.util.CommonUtil

/**
 * list is a public var that getItemCount and bind read on every call, and onClickItem receives the
 * position of the card or banner that was tapped.
 */
class PinItem1Adapter(var list: ArrayList<StoreVo>, private val onClickItem: (Int) -> Unit):
        RecyclerView.Adapter<PinItem1Adapter.RecyclerViewHolder>(){

        var isSearch: Boolean = false

    /**
     * Counts below 1000 are shown as they are. Larger counts are divided by 1000 and given exactly
     * two decimals plus "k", so 999 gives "999", 1500 gives "1.50k" and 1234 gives "1.23k".
     */
    fun getFavoriteCount(count: Int): String {
        return if (count < 1000) {
            count.toString()
        } else {
            val format = DecimalFormat("######0.00")
            "${format.format(count.toDouble() / 1000)}k"
        }
    }

    /**
     * A grey star means not a favorite and the filled star means a favorite, so each call replaces
     * whatever icon a recycled holder showed before.
     */
    fun setFavorite(isFavorite: Boolean, iv_favorite: ImageView) {
        if (!isFavorite)
            iv_favorite.setImageResource(R.mipmap.ic_collect_star_grey_mini_1)
        else
            iv_favorite.setImageResource(R.mipmap.ic_collect_star_mini_1)

    }
    /**
     * The banner spans the screen width minus 15dp on each side, and its height is 73% of that
     * width, truncated. For example, a 1080px screen at density 3 gives a width of 1080 - 45*2 =
     * 990 and a height of 722. Tapping any image runs onClickItem.
     */
    fun showBanner(item_banner: MyBanner, images: List<String>, onClickItem: () -> Unit) {
        val bannerWidth =
                getScreenWidth(item_banner.context) - item_banner.context.dp2px(15f) * 2
        val layoutParams =
                ConstraintLayout.LayoutParams(bannerWidth, (bannerWidth * 0.73).toInt())
        item_banner.layoutParams = layoutParams
        //设置图片加载器
        item_banner.setImageLoader(GlideUrlImageLoaderSimple {
            onClickItem()
        })
        //设置图片集合
        item_banner.setImages(images)
        //设置banner样式
        item_banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
        //设置指示器位置（当banner模式中有指示器时）
        item_banner.setIndicatorGravity(BannerConfig.CENTER)
        //设置自动轮播，默认为true
        item_banner.isAutoPlay(false)
        //banner设置方法全部调用完毕时最后调用
        item_banner.start()
    }

    /**
     * Returns the width in pixels of the default display, read through WindowManager, not the
     * width of the parent RecyclerView.
     */
    fun getScreenWidth(context: Context): Int {
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        manager.defaultDisplay.getMetrics(metrics)
        return metrics.widthPixels
    }

        /**
         * The onClickItem stored here is the adapter's lambda, passed in by onCreateViewHolder,
         * and inside the holder it shadows the adapter property of the same name.
         */
        inner class RecyclerViewHolder(itemView: View, var onClickItem: (Int) -> Unit) :
                RecyclerView.ViewHolder(itemView) {
            @SuppressLint("SetTextI18n")
            fun bind(position: Int) {
                with(itemView) {
                    val vo = list[position]
                    val format = DecimalFormat("######0.00")
                    //距离
                    tv_distance.text = (vo.distance).let {
                        // A distance of exactly 0.0 leaves the text empty. Values below 1 are
                        // multiplied by 1000 and shown as meters, so 0.35 gives "350.00m", and 2.5
                        // gives "2.50km".
                        if (it == 0.0)  ""
                        else if (it < 1) "${format.format(it * 1000)}m"
                        else "${format.format(it)}km"
                    }

                    //收藏
                    ll_collect.visibility =
                            if (vo.id == 0) View.GONE
                            else View.VISIBLE

                    // 轮播图
                    val image = if (vo.images.isNullOrEmpty()) arrayListOf("") else vo.images?.toList()

                    // 移除上次绑定时添加的头像（倒序遍历，避免删除后跳过相邻子View）
                    for (index in layout_post_summary.childCount - 1 downTo 0){
                        // Only ImageView children are removed, so the text views declared in the
                        // layout stay and only the avatars added by an earlier bind disappear.
                        if (layout_post_summary.getChildAt(index) is ImageView){
                            layout_post_summary.removeView(layout_post_summary.getChildAt(index))
                        }
                    }
                    //留痕
                    vo.postSummary.let {
                        // A null summary or a count of zero hides the whole strip, and the else
                        // branch also hides the "+N" badge.
                        if (it != null && it.count > 0){
                            layout_post_summary.visibility = View.VISIBLE
                            // The badge shows the total count, not the number of hidden users, so
                            // a count of 8 shows "+8". INVISIBLE keeps the badge's space in the
                            // layout.
                            if (it.count > 5){
                                tv_post_summary_count.visibility = View.VISIBLE
                                tv_post_summary_count.text = "+${it.count}"
                            } else {
                                tv_post_summary_count.visibility = View.INVISIBLE
                            }

                            // Each entry in user5 gets a 15dp avatar placed to the right of
                            // tv_post_summary with a left margin of i*8dp + 5dp. For example, i=0
                            // sits at 5dp and i=2 at 21dp, so neighbouring 15dp avatars overlap by
                            // 7dp.
                            it.user5.forEachIndexed { i, postSummeryItem ->

                                val imageView = ImageView(itemView.context)
                                GlideUtils.loadAvatar(itemView.context ,postSummeryItem.header,imageView)

                                val lpImage = RelativeLayout.LayoutParams(itemView.context.dp2px(15f), itemView.context.dp2px(15f))
                                lpImage.addRule(RelativeLayout.RIGHT_OF, R.id.tv_post_summary)
                                lpImage.leftMargin = i * itemView.context.dp2px(8f) + itemView.context.dp2px(5f)
                                lpImage.addRule(RelativeLayout.CENTER_VERTICAL)
                                imageView.layoutParams = lpImage
                                layout_post_summary.addView(imageView)

                            }
                        }
                        else{
                            layout_post_summary.visibility = View.GONE
                            tv_post_summary_count.visibility = View.INVISIBLE
                        }
                    }

                    //banner
                    showBanner(item_banner, image!!) {
                        // When the store has no images, the banner gets a list holding one empty
                        // string, so it still shows a single page.
                        onClickItem(position)
                    }

                    //Name
                    tv_name.text = vo.name

                    //Category
                    val categoryStringBuilder = vo.category.orEmpty().fold("") { acc, categoryItem ->
                        if (categoryItem.title.isNullOrEmpty()) {
                            // Null or empty titles are skipped and the rest are joined with single
                            // spaces, so the titles "Cafe", null, "Bar" give "Cafe Bar".
                            acc
                        } else {
                            if (acc.isEmpty()) {
                                categoryItem.title!!
                            } else {
                                "$acc ${categoryItem.title}"
                            }
                        }
                    }
                    val spannableString = SpannableString(categoryStringBuilder)
                    // acc here counts characters in the joined string. It must skip the same blank
                    // titles as the fold above so that each span lines up with its title.
                    var acc = 0
                    vo.category.orEmpty().forEach { categoryItem ->
                        if (categoryItem.title.isNullOrEmpty().not()) {
                            // Color.parseColor throws on a string it cannot parse, and that would
                            // abort the whole bind.
                            val color = Color.parseColor(categoryItem.color)
                            val foregroundColorSpan = ForegroundColorSpan(color)
                            // 非首个分类的范围包含前面的空格
                            val end = acc + (categoryItem.title!!.length + if (acc == 0) 0 else 1)
                            // For "Cafe Bar" the first span covers [0,4) and the second starts at
                            // 4 and covers the leading space, ending at 4+3+1 = 8.
                            spannableString.setSpan(
                                    foregroundColorSpan, acc, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            acc = end
                        }
                    }

                    // tv_type_name
                    tv_type_name.visibility = if(categoryStringBuilder.isEmpty()) View.GONE else View.VISIBLE
                    // The spannable is assigned even when the view is hidden, so an empty category
                    // list leaves an empty string in it.
                    tv_type_name.text = spannableString

                    //详细地址
                    val detailedAddress =
                            CommonUtil.getCharacter(vo.floor).let {
                                // The floor, street and street2 values are each passed through
                                // CommonUtil.getCharacter and joined with no separator added here.
                                it + CommonUtil.getCharacter(vo.street) + CommonUtil.getCharacter((vo.street2))
                            }
                    tv_detailed_address.text = detailedAddress

                    //开放时间
                    val timelist = vo.schedule
                    // Only the first schedule entry is shown. A null or empty schedule hides the
                    // view and leaves its old text in place.
                    if (timelist.isNullOrEmpty()) {
                        tv_open_close_time.visibility = View.GONE
                    } else {
                        val startTime = timelist[0].open
                        val endTime = timelist[0].close

                        // The line is visible if either the opening or the closing time is
                        // present. A missing time is printed as an empty string after its label.
                        tv_open_close_time.visibility =
                                if (!startTime.isNullOrEmpty() || !endTime.isNullOrEmpty()) {
                                    View.VISIBLE
                                } else View.GONE
                        tv_open_close_time.text =
                                StringBuilder().append(context.getString(R.string.tip_open))
                                        .append(" : ")
                                        .append(timelist[0].open.orEmpty())
                                        .append(" ")
                                        .append(context.getString(R.string.tip_close))
                                        .append(" : ")
                                        .append(timelist[0].close.orEmpty())
                                        .toString()
                    }

                    //位置信息
                    ll_located.removeAllViews()
                    // ll_located is cleared first because every bind appends the labels and the
                    // town, city and country tags in that order.
                    CommonUtils.otherTextToTag(context, ll_located, "${context.getString(R.string.town)} - ")
                    CommonUtils.underlineTextToTag(context, ll_located, (vo.town_name?:""), 101032, vo.town_id, vo.town_name?:"", vo.city_name?:""){

                    }
                    CommonUtils.otherTextToTag(context, ll_located, " ${context.getString(R.string.city)} - ")
                    CommonUtils.underlineTextToTag(context, ll_located, (vo.city_name?:""), 101031){

                    }
                    CommonUtils.otherTextToTag(context, ll_located, " ${context.getString(R.string.country)} - ")
                    CommonUtils.underlineTextToTag(context, ll_located, (vo.country_name?:""), 101031){

                    }

                    // A tap anywhere on the card that no child handles reports the position
                    // captured at bind time.
                    this.setOnClickListener { onClickItem(position) }
                    //收藏数
                    tv_collect_num.text = getFavoriteCount(vo.favorite_count ?: 0)
                    //是否被收藏
                    val favorite = vo.isFavorite
                    setFavorite(favorite, iv_collect_icon)

                    ll_collect.setOnClickListener {
                        // The action depends on vo.isFavorite at tap time: 1 is sent to add the
                        // favorite and 2 to remove it. A failed request runs an empty consumer, so
                        // the model and the views stay as they were.
                        if (!vo.isFavorite) {
                            // 收藏
                            RetrofitUtils.setStoreFavorite(vo.id ?: 0, 1)
                                    .runOnMainThread()
                                    .subscribeX(
                                            Consumer<BaseResponse<Any>> {
                                                // The model is updated before the view check, so the
                                                // StoreVo in list stays correct even if this holder
                                                // now shows another item.
                                                vo.isFavorite = true
                                                vo.favorite_count = (vo.favorite_count ?: 0) + 1
                                                // By the time the response arrives, the holder may
                                                // be rebound to another store or detached. A
                                                // detached holder gives an adapterPosition of -1, so
                                                // getOrNull returns null. In either case the views
                                                // are left alone.
                                                if (list.getOrNull(adapterPosition) !== vo) return@Consumer
                                                // The displayed count is clamped at zero and shown
                                                // as a raw number, not through getFavoriteCount, so
                                                // 1500 appears as "1500" until the next bind.
                                                tv_collect_num.text = (if ((vo.favorite_count
                                                                ?: 0) > 0


                                                        ) (vo.favorite_count ?: 0) else 0).toString()
                                                setFavorite(true, iv_collect_icon)
                                            },
                                            Consumer<Throwable> {})

                        } else {
                            // 取消收藏
                            RetrofitUtils.setStoreFavorite(vo.id ?: 0, 2)
                                    .runOnMainThread()
                                    .subscribeX(
                                            Consumer<BaseResponse<Any>> {
                                                vo.isFavorite = false
                                                // The stored count is decremented without a floor,
                                                // so 0 becomes -1 in the model while the text shows
                                                // "0".
                                                vo.favorite_count = (vo.favorite_count ?: 0) - 1
                                                if (list.getOrNull(adapterPosition) !== vo) return@Consumer
                                                tv_collect_num.text = (if ((vo.favorite_count
                                                                ?: 0) > 0


                                                        ) vo.favorite_count ?: 0 else 0).toString()
                                                setFavorite(false, iv_collect_icon)
                                            },
                                            Consumer<Throwable> {}
                                    )

                        }
                    }
                }
            }
        }

        /**
         * The layout is inflated with attachToRoot set to false because RecyclerView attaches item
         * views itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_spot_mode1, parent, false)
            return RecyclerViewHolder(itemView,onClickItem)

        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
            holder.bind(position)
        }

        /**
         * Item ids equal positions, so an id follows the slot and not the store when items move.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

    }
