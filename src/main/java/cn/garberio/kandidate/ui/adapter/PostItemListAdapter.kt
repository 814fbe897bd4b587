/*
 * Binds a list of PostVo posts to item_post_list rows in a RecyclerView. Each row shows the
 * author, its time, a media banner with indicator dots, content with tappable hashtag spans,
 * praise, favorite and follow states, and a nested comment list. The click listeners are built by
 * helper functions that receive the row view, the adapter and the post. Praise and favorite taps
 * go to RetrofitUtils, and only the success callback changes the PostVo counters and the icons.
 * The double-tap fields keep state between calls to onDoubleClick, and isFirst, set by
 * setNewInstance, lets only the first banner bound after a new list start its video.
 */
package cn.garberio.kandidate.ui.adapter

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.CommentVo
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.ui.activity.EditDynamicsActivity
import cn.garberio.kandidate.ui.utils.RetrofitUtils
import cn.garberio.kandidate.widget.CommonUtils
import cn.garberio.kandidate.widget.DateFormatter
import cn.garberio.kandidate.widget.HasVideoGlideUrlImageLoader
import cn.garberio.kandidate.widget.MyBanner
import cn.garberio.kandidate.widget.SuccessConsumer

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.youth.banner.BannerConfig

import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.regex.Pattern

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.extention.dp2px
import top.sydedor.appcore.extention.runOnMainThread
import top.sydedor.appcore.extention.subscribeX
import top.sydedor.appcore.util.CommonUtil

/**
 * type is passed to every banner's start call and hides the time label when it is 2. where equal
 * to 1 shows the post time and sends postDate and where to the editor. mSmart goes to BaseAdapter
 * unchanged.
 */
class PostItemListAdapter(var type: Int = 1, mSmart: SmartRefreshLayout? = null, var where: Int = 0) : BaseAdapter<PostVo>(R.layout.item_post_list, mSmart) {

    /**
     * lastTime is the millisecond time of the previous tap, or 0 after a double tap has been
     * handled. Together with doubleIndex it decides whether the next tap is the second half of a
     * double tap.
     */
    private var lastTime: Long = 0L
    private var currentTime: Long = 0L
    /**
     * -1 means no row is waiting for a second tap. After each call it holds the index of the row
     * tapped last.
     */
    private var doubleIndex: Int = -1

    /**
     * A tap counts as a double tap when it comes within 1000 ms of the previous tap on the same
     * row. For example, taps at 5000 ms and 5600 ms on row 3 praise post 3 if it isn't already
     * praised. Every call ends by storing this tap's time and row for the next call.
     */
    internal fun onDoubleClick(context:Context, index: Int, tvPraiseNum: TextView,
                               ivPraise: ImageView, ivCollectBigAnimation: ImageView) {
        currentTime = Date().time
        // A gap of 999 ms passes this check and a gap of 1000 ms does not.
        if (currentTime - lastTime < 1000) {
            if (doubleIndex == index) {
                val item = data[index]
                // A double tap never unpraises. On a post that is already praised it only replays
                // the icon animation.
                if (!item.isPraise) {
                    setPraise(context,item, tvPraiseNum, ivPraise)
                    // currentTime is zeroed so that the assignment at the end of the method stores
                    // 0 in lastTime. A third quick tap then can't pair with the second tap and
                    // send another praise.
                    lastTime = 0L
                    currentTime = 0
                    doubleIndex = -1
                }else{
                    setPraiseIcon(item.isPraise,ivPraise,true)
                }
            }
            // The large animation plays for any second tap within a second, even one on a
            // different row.
            CommonUtils.onScaleAlphaAnimationBySpringWayOne(ivCollectBigAnimation)
        }
        lastTime = currentTime
        doubleIndex = index
    }

    /**
     * Set true when a new list arrives. showBanner clears it after it first tries to start a
     * video.
     */
    private var isFirst = false

    /**
     * Arms isFirst before the base class binds the new rows, so the first banner bound from this
     * list can start playing.
     */
    override fun setNewInstance(list: MutableList<PostVo>?) {
        isFirst = true
        super.setNewInstance(list)
    }


    /**
     * Scans content again with the same pattern that getTags uses, and styles each match whose
     * text is a key of keywordIndexList. Because the keys are tag texts, every occurrence of a tag
     * gets its spans, not only the range stored in the map. For "hi #cat #dog", spans cover [3,7)
     * and [8,12).
     */
    private fun createSearchTag(content: String, keywordIndexList: Map<String, TagIndex>, callback: (tag:String)->Unit): SpannableString {
        val tagSpannableColor = SpannableString(content)
        // Matches '#' followed by one or more characters that are not whitespace, '@' or '#'. So
        // "#a#b" gives "#a" and "#b", and a lone "#" gives nothing.
        val matcher = Pattern.compile("#[^\\s@#]+").matcher(content)
        while (matcher.find()) {
            val key = matcher.group()
            if (!keywordIndexList.containsKey(key)) continue
            val value = TagIndex(matcher.start(), matcher.end())
            // SearchTagSpan receives the tag text and the callback, which makes the range respond
            // to taps once the TextView has LinkMovementMethod.
            tagSpannableColor.setSpan(SearchTagSpan(key, callback, tagSpannableColor),
                    value.startIndex, value.endIndex,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            tagSpannableColor.setSpan(StyleSpan(Typeface.BOLD),
                    value.startIndex, value.endIndex,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            // 设置字体大小
            val isNeedFix = !(Build.BRAND.contains("VIVO")||Build.BRAND.contains("vivo")
                    ||Build.BRAND.contains("OPPO")||Build.BRAND.contains("oppo")
                    ||Build.BRAND.contains("HUAWEI")||Build.BRAND.contains("huawei"))
            // The size is 11 when Build.BRAND contains one of the listed names in all-uppercase or
            // all-lowercase form, and 12 otherwise. Because contains is case-sensitive, a
            // mixed-case brand string gets 12.
            val TAG_DEFAULT_FONT_SIZE = if(isNeedFix) 12 else 11

            // The second argument, true, makes the size count in dp rather than pixels.
            tagSpannableColor.setSpan(AbsoluteSizeSpan(TAG_DEFAULT_FONT_SIZE, true),
                    value.startIndex, value.endIndex,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return tagSpannableColor
    }

    /**
     * Sends 1 to praise or 0 to unpraise, chosen by the post's current isPraise. The post fields
     * and views change only inside the success consumer, which is subscribed after
     * runOnMainThread. Failures go to praiseErrorConsumer or unpraiseErrorConsumer, and this
     * method then leaves the post as it was.
     */
    internal fun setPraise(context: Context,data: PostVo, tvPraiseNum: TextView, ivPraise: ImageView) {
        if (!data.isPraise) {
            // A null id is sent as 0.
            RetrofitUtils.setPostPraise(data.id ?: 0, 1).runOnMainThread()
                .subscribeX(SuccessConsumer({
                    data.isPraise = true
                    // A null count counts as 0, so null becomes 1 and 4 becomes 5.
                    data.praise_count = (data.praise_count ?: 0) + 1
                    if ((data.praise_count ?: 0) <= 0) {
                        tvPraiseNum.visibility = View.GONE
                    } else {
                        // 震动一下
                        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        vibrator.vibrate(100L)
                        // The label is the number followed by the tip_likes string, the same
                        // format convert uses.
                        tvPraiseNum.text = "${data.praise_count}${context.getString(R.string.tip_likes)}"
                        tvPraiseNum.visibility = View.VISIBLE
                    }
                    setPraiseIcon(data.isPraise,ivPraise,true)
                }), praiseErrorConsumer)
        }else{
            RetrofitUtils.setPostPraise(data.id ?: 0, 0).runOnMainThread()
                .subscribeX(SuccessConsumer({
                    data.isPraise = false
                    // For example, 1 drops to 0, and the label is then hidden by the branch below.
                    data.praise_count = (data.praise_count ?: 0) - 1
                    if ((data.praise_count ?: 0) <= 0) {
                        tvPraiseNum.visibility = View.GONE
                    } else {
                        tvPraiseNum.text = "${data.praise_count}${context.getString(R.string.tip_likes)}"
                        tvPraiseNum.visibility = View.VISIBLE
                    }
                    // Unpraising passes false for the animation, so only a new praise gets the
                    // spring animation.
                    setPraiseIcon(data.isPraise,ivPraise,false)
                }), unpraiseErrorConsumer)
        }
    }

    /**
     * Returns the laid-out text height in pixels. getLineTop(lineCount) gives the bottom of the
     * last line, and the compound top and bottom paddings are added to it. It needs a TextView
     * that has already been laid out, because layout is null before that.
     */
    private fun getTextViewHeight(textView: TextView): Int {
        val tl = textView.layout
        return (tl.getLineTop(textView.lineCount)
                + textView.compoundPaddingTop
                + textView.compoundPaddingBottom)
    }

    /**
     * Sends 1 to favorite or 2 to unfavorite, following isFavorite. As with praise, the count and
     * the icon change only on success, and failures go to the favorite or unfavorite error
     * consumer.
     */
    internal fun setFavorite(data: PostVo, tvFavoriteCount: TextView, iv_favorite: ImageView) {
        if (!data.isFavorite) {
            RetrofitUtils.setPostFavorite(data.id ?: 0, 1).runOnMainThread()
                .subscribeX(SuccessConsumer({
                    data.isFavorite = true
                    // Null counts as 0. The label below shows the bare number, with no suffix.
                    data.favorite_count = (data.favorite_count ?: 0) + 1
                    if ((data.favorite_count ?: 0) <= 0) {
                        tvFavoriteCount.visibility = View.GONE
                    } else {
                        tvFavoriteCount.text = data.favorite_count.toString()
                        tvFavoriteCount.visibility = View.VISIBLE
                    }
                    setFavoriteIcon(data.isFavorite,iv_favorite,true)
                }), favoriteErrorConsumer)
        }else{
            RetrofitUtils.setPostFavorite(data.id ?: 0, 2).runOnMainThread()
                .subscribeX(SuccessConsumer({
                    data.isFavorite = false
                    data.favorite_count = (data.favorite_count ?: 0) - 1
                    if ((data.favorite_count ?: 0) <= 0) {
                        tvFavoriteCount.visibility = View.GONE
                    } else {
                        tvFavoriteCount.text = data.favorite_count.toString()
                        tvFavoriteCount.visibility = View.VISIBLE
                    }
                    setFavoriteIcon(data.isFavorite,iv_favorite,false)
                }), unfavoriteErrorConsumer)
        }
    }

    /**
     * Picks the filled or the empty praise image. The spring scale animation runs only when
     * hasAnimation is true, and convert passes false so that rebinding a row doesn't animate.
     */
    private fun setPraiseIcon(isPraise: Boolean, ivPraise: ImageView,hasAnimation: Boolean = false) {
        if(!isPraise) {
            ivPraise.setImageResource(R.mipmap.ic_not_collect_icon)
        }else{
            ivPraise.setImageResource(R.mipmap.ic_collection_icon)
        }

        if(hasAnimation){
            CommonUtils.onScaleAnimationBySpringWayOne(ivPraise)
        }
    }

    /**
     * Same scheme as setPraiseIcon, using the favorite images.
     */
    private fun setFavoriteIcon(isFavorite: Boolean, iv_favorite: ImageView,hasAnimation: Boolean = false) {
        if(!isFavorite){
            iv_favorite.setImageResource(R.mipmap.icon_favorite_un_check)
        }else{
            iv_favorite.setImageResource(R.mipmap.icon_favorite_checked)
        }
        if(hasAnimation){
            CommonUtils.onScaleAnimationBySpringWayOne(iv_favorite)
        }
    }

    /**
     * Marks every loaded post by userId and notifies each changed row, so convert runs again and
     * refreshes the follow button. When no post matches, nothing is notified.
     */
    fun updateFollow(userId:Int, follow: Boolean){
        for (i in data.indices) {
            if (data[i].user_id == userId){
                data[i].isFollow = follow
                notifyItemChanged(i)
            }
        }
    }

    /**
     * 0 selects the follow background and any other value selects the following one. The state
     * then goes to onFollowChange, which happens on every bind from convert, not only when the
     * user taps.
     */
    internal fun setFollow(context: Context, follow: Int, tv_following: TextView) {
        if(follow == 0){
            tv_following.setBackgroundResource(R.drawable.ic_follow)
        }else{
            tv_following.setBackgroundResource(R.drawable.ic_following)
        }
        onFollowChange?.onChange(follow)
    }


    fun showBanner(banner: MyBanner,images: ArrayList<String>,layoutIndicator: LinearLayout? = null) {
        // Without an indicator layout, which is the no-files case in convert, the banner only gets
        // the new images, and its size and indicator are left alone.
        if (layoutIndicator == null) {
            banner.run {
                setImageLoader(HasVideoGlideUrlImageLoader())
                setImages(images)
                setBannerStyle(BannerConfig.NOT_INDICATOR)
                isAutoPlay(false)
                start(type)
            }
            return
        }
        // rate is the current height over the screen width, so layoutHeight equals height squared
        // over width. The result is then clamped: above half the screen height it becomes that
        // half, and below the screen width it becomes the width. On a 1080x2340 screen, a height
        // of 1440 gives 1920, clamped to 1170, and 800 gives about 592, raised to 1080.
        // MATCH_PARENT (-1) gives 0, so the banner becomes width by width.
        val width = getScreenWidth(banner.context)
        val hight = getScreenHeight(banner.context)
        val rate = banner.layoutParams.height.toFloat() / width
        val layoutHeight = (banner.layoutParams.height * rate).toInt()
        val height = if (layoutHeight > hight / 2) hight / 2
        else if (layoutHeight < width) width else layoutHeight
        // The banner gets exact pixel sizes, replacing the params that convert set earlier in the
        // same bind.
        val layoutParams = FrameLayout.LayoutParams(width,height)
        banner.layoutParams = layoutParams
        banner.run {
            setImageLoader(HasVideoGlideUrlImageLoader())
            setImages(images)
            setBannerStyle(BannerConfig.NOT_INDICATOR)
            // Dots are added only for two or more images. A single image leaves the indicator
            // layout empty, since convert has already cleared it.
            if(images.size > 1){
                setIndicator(this,images.size,layoutIndicator)
            }
            isAutoPlay(false)
            start(type)
        }
        // Only the first banner with an indicator that is bound after setNewInstance tries to
        // start its video. isFirst is cleared even when getVideoView returns null.
        if (isFirst) {
            banner.getVideoView()?.startPlayLogic()
            isFirst = false
        }

    }

    //动态创建layout布局
    private fun setIndicator(banner: MyBanner, size: Int, layout_indicator: LinearLayout) {
        // Builds one 8 dp dot per image, with the first dot selected. The listener then moves the
        // selection as the banner pages.
        val imageViews = ArrayList<ImageView>()
        var lastPosition = -1
        imageViews.clear()
        for (i in 1..size) {
            val imageView = ImageView(context)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            val params = LinearLayout.LayoutParams(dp2px(context,8f), dp2px(context,8f))
            // These margins are raw pixels, unlike the dot size, which is converted from dp.
            params.leftMargin = 5
            params.rightMargin = 5
            if (i == 1) {
                imageView.setImageResource(R.drawable.gray_radius)
                lastPosition = 0;
            } else {
                imageView.setImageResource(R.drawable.radius_unselect)
            }
            // The dots are appended to whatever the layout already holds. convert removes all of
            // its children before each bind, so a recycled row doesn't pile up dots.
            layout_indicator.addView(imageView, params)
            imageViews.add(imageView)
        }
        //设置轮播
        banner.setOnOutSideChangeListener { position ->
            //当前的点
            imageViews[position].setImageResource(R.drawable.gray_radius)
            //上一个点
            imageViews[lastPosition].setImageResource(R.drawable.radius_unselect)
            // lastPosition lives in the listener's closure, so each change clears the dot chosen
            // last time. Going from page 0 to page 2 selects dot 2, clears dot 0 and stores 2.
            // position must lie within 0 until size.
            lastPosition = position
        }
    }

    /**
     * Maps each distinct tag text to a range. createSearchTag uses only the keys, to decide which
     * matches to style.
     */
    private fun getTags(content: String): Map<String, TagIndex> {
        val tagIndexMap = HashMap<String, TagIndex>()
        val pattern = Pattern.compile("#[^\\s@#]+")
        val matcher = pattern.matcher(content)
        while (matcher.find()) {
            val end = matcher.end()
            val key = matcher.group()
            // Keys are the tag text, so a repeated tag keeps only its last range. In "#a x #a" the
            // map holds "#a" at (5,7), and createSearchTag finds every occurrence itself.
            tagIndexMap[key] = TagIndex(matcher.start(), end)
        }
        return tagIndexMap
    }

    /**
     * A half-open character range, from startIndex inclusive to endIndex exclusive, as returned by
     * Matcher.start and end.
     */
    data class TagIndex(val startIndex : Int, val endIndex : Int)


    /**
     * 获取屏幕宽度
     */
    fun getScreenWidth(context: Context): Int {
        val windowManager = context.getSystemService(
                Context.WINDOW_SERVICE) as WindowManager// 获取系统服务
        val outMetrics = DisplayMetrics()
        /**
         * Fills the metrics of the default display. showBanner uses widthPixels as the banner
         * width.
         */
        windowManager.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.widthPixels
    }
    /**
     * 获取屏幕高度
     */
    private fun getScreenHeight(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)
        // Gives the pixel height that showBanner halves to cap the banner height.
        return outMetrics.heightPixels
    }

    /**
     * Builds a bottom-anchored, full-width dialog from layout_more_popuwindow, wires every option
     * to the post and position, and shows or hides options depending on who wrote the post.
     */
    internal fun showPostEditDialog(v: View,post : PostVo, position : Int) {
        val inflater = LayoutInflater.from(v.context)
        val view = inflater.inflate(R.layout.layout_more_popuwindow, null)
        val dialog = Dialog(v.context, R.style.DialogStyle)
        dialog.setContentView(view)
        // If the dialog has no window, params is null and the size and gravity steps do nothing.
        val params = dialog?.window?.attributes
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.window?.attributes = params

        val tv_share_on_weChat = view.findViewById<TextView>(R.id.tv_share_on_weChat)
        val tv_share_on_the_other_app = view.findViewById<TextView>(R.id.tv_share_on_the_other_app)
        val tv_report = view.findViewById<TextView>(R.id.tv_report)
        val tver = view.findViewById<TextView>(R.id.tvEdit)

        //分享给微信好友
        tv_share_on_weChat.setOnClickListener(dialog.dialogShareWeChatListener())
        //分享给其他应用
        tv_share_on_the_other_app.setOnClickListener(dialog.dialogShareOtherAppListener())
        // 举报
        tv_report.setOnClickListener(reportListener(post, dialog))

        // 编辑动态
        tver.setOnClickListener{
            // The editor always gets content and postId, with a null id sent as 0. postDate and
            // where are added only when where is 1.
            val bundle = Bundle()
            bundle.putString("content",post.content)

            if(where == 1){
                bundle.putLong("postDate", post.post_at)
                bundle.putInt("where", where)
            }
            bundle.putInt("postId",post.id ?: 0)
            // The adapter's context is cast to Activity, so the adapter must be hosted by an
            // Activity for this cast to succeed.
            CommonUtil.startActivity(context as Activity, it, EditDynamicsActivity::class.java, bundle)
            dialog.dismiss()
        }

        // 取消按钮
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(dialog.dialogCancelListener())


        /*判断是不是自己的帖子*/
        val uid = GenApp.getSUid()
        // The current user id is compared with the post's author. For other people's posts,
        // favorite is offered with a label that matches the current state, delete and edit are
        // hidden, and block is shown. For the user's own posts, edit and delete are shown and
        // block is hidden.
        if( uid != post.user_id) {
            // 收藏
            val tv_favorite = view.findViewById<TextView>(R.id.tv_favorite)
            if (post.isFavorite) {
                tv_favorite.text = v.context.getString(R.string.cancel_the_collection)
            } else {
                tv_favorite.text = v.context.getString(R.string.tab_favorite)
            }
            // The favorite row gets a click listener only in this branch, so the user's own posts
            // have no favorite action here.
            view.findViewById<LinearLayout>(R.id.ll_favorite).setOnClickListener(favoriteItemListener(post, view,v, dialog))
            view.findViewById<LinearLayout>(R.id.ll_delete).visibility = View.GONE
            view.findViewById<TextView>(R.id.tv_block).visibility = View.VISIBLE
            tver.visibility = View.GONE
        }else{
            tver.visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.ll_delete).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_block).visibility = View.GONE

        }


        // 删除
        view.findViewById<TextView>(R.id.tv_delete).setOnClickListener(deleteListener(this@PostItemListAdapter, v,post, position, dialog))
        // 屏蔽
        view.findViewById<TextView>(R.id.tv_block).setOnClickListener(blockListener(v,post, dialog))
        // 分享给微信好友
        view.findViewById<TextView>(R.id.tv_share_on_weChat).setOnClickListener(shareWeChatListener(v,post, dialog))
        // 分享给其他应用
        view.findViewById<TextView>(R.id.tv_share_on_the_other_app).setOnClickListener(shareOtherAppListener(v,post, dialog))

        // The dialog is shown only after every listener and visibility choice is in place.
        dialog.show()
    }


    /**
     * Binds one row. Every view state is set again on each call, because rows are recycled and
     * would otherwise keep values from an earlier post.
     */
    override fun convert(holder: BaseViewHolder, item: PostVo) {
        val v = holder.itemView
        // The avatar is cropped to a circle, and the same mipmap is used while loading and on
        // error.
        val options = RequestOptions.bitmapTransform(CircleCrop())
                .placeholder(R.mipmap.ic_add_general_user_big_icon)
                .error(R.mipmap.ic_add_general_user_big_icon)
        // Tags the banner with its adapter position, for example item_banner_3, so other code can
        // look it up by tag.
        v.findViewById<MyBanner>(R.id.item_banner).tag = "item_banner_${getItemPosition(item)}"

        // Resets the banner to MATCH_PARENT so that a recycled row doesn't carry the previous
        // post's size into showBanner.
        v.findViewById<MyBanner>(R.id.item_banner).layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

        val icon_auth = v.findViewById<ImageView>(R.id.icon_auth)

        val user = item.user

        // 是否有认证标志
        icon_auth.visibility = if(user != null && user.is_admin == 1) View.VISIBLE else View.GONE


        //固定长宽比例
        var inhigh = 0
        var inwidth = 0

        // Takes the largest height and the largest width separately, possibly from different
        // files. Files of 1080x1440 and 1200x900 give 1200 by 1440.
        if (item.files != null) {
            for (item in item.files!!) {
                if (item.height != null && item.height!! > inhigh) {
                    inhigh = item.height!!
                }
                if (item.width != null && item.width!! > inwidth) {
                    inwidth = item.width!!
                }
            }
        }

        // Only the height set here matters later. showBanner replaces the width with the screen
        // width whenever the post has files.
        if(inhigh != 0){
            val bannerParams = v.findViewById<MyBanner>(R.id.item_banner).layoutParams
            bannerParams.height = inhigh
            bannerParams.width = inwidth
            v.findViewById<MyBanner>(R.id.item_banner).layoutParams = bannerParams
        }


        if (item.user != null) {
            // The name shows kandidateid when it is non-empty, and otherwise nickname, or an empty
            // text when there is no nickname.
            if (!item.user?.kandidateid.isNullOrEmpty())
                v.findViewById<TextView>(R.id.tv_avatar_name).text = item.user?.kandidateid
            else
                v.findViewById<TextView>(R.id.tv_avatar_name).text = if(item.user?.nickname.isNullOrEmpty()) "" else item.user?.nickname

            /**
             * 使用Glide加载头像
             */
            val header = item.user?.header
            if (!header.isNullOrEmpty()) {
                Glide.with(v.context).load(header).apply(options).into(v.findViewById(R.id.iv_head))
            } else {
                Glide.with(v.context).load("").apply(options).into(v.findViewById(R.id.iv_head))
            }
        }else{
            Glide.with(v.context).load("").apply(options).into(v.findViewById(R.id.iv_head))
        }

        // post_at is multiplied by 1000 before formatting, so it is read as seconds. The label
        // appears only when where is 1 and post_at is positive.
        if(item.post_at > 0 && where == 1){
            v.findViewById<TextView>(R.id.imgTime).visibility = View.VISIBLE
            v.findViewById<TextView>(R.id.imgTime).text = DateFormatter.getShortTime2(item.post_at * 1000)
        }else{
            v.findViewById<TextView>(R.id.imgTime).visibility = View.GONE
        }
        // 头像
        v.findViewById<ImageView>(R.id.iv_head).setOnClickListener(headClickListener(v,this, item))

        val store_name = item.store_name
        v.findViewById<TextView>(R.id.tv_store_name).apply {
            if (store_name.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                text = item.store_name
                visibility = View.VISIBLE
            }
        }
        v.findViewById<TextView>(R.id.tv_store_name).setOnClickListener(storeNameClickListener(v,this, item))

        // 轮播
        v.findViewById<LinearLayout>(R.id.layout_indicator).removeAllViews()
        // Every file must have a non-null url, or the forced unwrap below throws. A post without
        // files gets a one-entry list and no indicator layout, which takes the early-return branch
        // of showBanner.
        if (!item.files.isNullOrEmpty()) {
            val images = ArrayList<String>()
            item.files?.let { files ->
                for (item in files) {
                    images.add(item.url!!)
                }
            }
            showBanner(v.findViewById(R.id.item_banner), images, v.findViewById(R.id.layout_indicator))
        }else{
            showBanner(v.findViewById(R.id.item_banner), arrayListOf(""))
        }

        // 内容
        if (item.content.isNullOrEmpty()) {
            v.findViewById<View>(R.id.fl_content).visibility = View.GONE
        } else {
            v.findViewById<View>(R.id.fl_content).visibility = View.VISIBLE
            val content = item.content.orEmpty().replace(" ", "").replace("#", " #").trim()
            // Tags are collected from the normalized text, so their ranges match the text that is
            // displayed.
            val pair = getTags(content)
            v.findViewById<TextView>(R.id.tv_content).apply {
                text = createSearchTag(content, pair, contentTagCallback(v))

                // 设置字体大小
                val isNeedFix = !(Build.BRAND.contains("VIVO")||Build.BRAND.contains("vivo")
                        ||Build.BRAND.contains("OPPO")||Build.BRAND.contains("oppo")
                        ||Build.BRAND.contains("HUAWEI")||Build.BRAND.contains("huawei"))
                val CONTENT_DEFAULT_FONT_SIZE = if(isNeedFix) 12 else 11
                // The textSize property takes scaled pixels, so this is 11 or 12 sp, chosen by the
                // same brand check used for the tag spans.
                textSize = CONTENT_DEFAULT_FONT_SIZE.toFloat()
            }

            // Without LinkMovementMethod, the clickable tag spans would not receive taps.
            v.findViewById<TextView>(R.id.tv_content).movementMethod = LinkMovementMethod.getInstance()

            // 松开，查看全文
            v.findViewById<TextView>(R.id.tv_content).post(contentPostRunnable(v))
        }

        v.findViewById<LinearLayout>(R.id.iv_icon).setOnClickListener(iconClickListener(v))
        // 时间
        v.findViewById<TextView>(R.id.tv_time).apply {
            // type 2 hides the time. A created_at that is null or 0 shows an empty text.
            visibility = if(type == 2) View.GONE else View.VISIBLE
            text = if (item.created_at == null || item.created_at == 0L) "" else DateFormatter.generateStringByTime(item.created_at!!)
        }

        // 点赞
        setPraiseIcon(item.isPraise, v.findViewById(R.id.iv_praise),false)
        // 收藏
        setFavoriteIcon(item.isFavorite, v.findViewById(R.id.iv_favorite),false)

        val userId = item.user_id
        val uid = GenApp.getSUid()
        v.findViewById<TextView>(R.id.tv_following).apply {
            visibility = if( userId == uid) View.GONE else View.VISIBLE
            // Follow state is reported as 1 or 0, and each bind also notifies onFollowChange
            // through setFollow.
            setFollow(v.context, if (item.isFollow) 1 else 0,this)
        }

        // 点赞
        v.findViewById<ImageView>(R.id.iv_praise).setOnClickListener(praiseClickListener(v,this, item))
        // 收藏
        v.findViewById<ImageView>(R.id.iv_favorite).setOnClickListener(favoriteClickListener(v,this, item))

        // 回复评论
        v.findViewById<ImageView>(R.id.iv_comment).setOnClickListener(commentClickListener(v,this, item))

        // 关注
        v.findViewById<TextView>(R.id.tv_following).setOnClickListener(followClickListener(v,this, item))
        // A null count shows as 0.
        v.findViewById<TextView>(R.id.tv_comment_count).text = (item.comment_count ?: 0).toString()

        val commentsList = item.comments
        val tv_view_more = v.findViewById<TextView>(R.id.tv_view_more)
        // The view-more label appears only when the post has at least three comments.
        tv_view_more.visibility = if(!commentsList.isNullOrEmpty()){
            val commentList = ArrayList<CommentVo>()
            commentList.addAll(item.comments!!)
            if (item.comments!!.size >= 3) View.VISIBLE else View.GONE
        }else View.GONE

        val praise_count = item.praise_count
        v.findViewById<TextView>(R.id.tv_praise_num).apply {
            if ((praise_count ?: 0) <= 0){
                visibility = View.GONE
            }else {
                text = "${item.praise_count}${context.getString(R.string.tip_likes)}"
                visibility = View.VISIBLE
            }
            
            // 设置字体大小
            val isNeedFix = !(Build.BRAND.contains("VIVO")||Build.BRAND.contains("vivo")
                    ||Build.BRAND.contains("OPPO")||Build.BRAND.contains("oppo")
                    ||Build.BRAND.contains("HUAWEI")||Build.BRAND.contains("huawei"))
            val PRAISE_NUM_FONT_SIZE = if(isNeedFix) 12 else 11
            textSize = PRAISE_NUM_FONT_SIZE.toFloat()
        }
        
        // 设置字体大小
        val isNeedFix = !(Build.BRAND.contains("VIVO")||Build.BRAND.contains("vivo")
                ||Build.BRAND.contains("OPPO")||Build.BRAND.contains("oppo")
                ||Build.BRAND.contains("HUAWEI")||Build.BRAND.contains("huawei"))
        val STORE_NAME_FONT_SIZE = if(isNeedFix) 12 else 11
        v.findViewById<TextView>(R.id.tv_store_name).textSize = STORE_NAME_FONT_SIZE.toFloat()

        v.findViewById<TextView>(R.id.tv_favorite_count).text = (item.favorite_count ?: 0).toString()


        // 点赞数
        v.findViewById<TextView>(R.id.tv_praise_num).setOnClickListener(praiseNumClickListener(v,this, item))

        // Each bind creates a new layout manager and a new CommentItem2Adapter. A tapped comment
        // position is passed on to commentItemCallback together with this row's view and post.
        v.findViewById<RecyclerView>(R.id.comment_recyclerview).run {
            layoutManager = LinearLayoutManager(v.context)
            val comments = item.comments
            if (!comments.isNullOrEmpty()) {
                visibility = View.VISIBLE
                adapter = CommentItem2Adapter(item.comments!!,10101,false) { position ->
                    commentItemCallback(v,this@PostItemListAdapter,item)(position)
                }
            } else {
                visibility = View.GONE
            }
        }

        v.findViewById<LinearLayout>(R.id.ll_comments).setOnClickListener(commentsClickListener(v, this, item))

        v.findViewById<ImageView>(R.id.iv_more).setOnClickListener(moreClickListener(v,this, item))

        // 查看大图
        v.findViewById<MyBanner>(R.id.item_banner).setOnBannerClickListener(bannerClickListener(v,this, item))

        //单击/双击 点赞
        v.findViewById<FrameLayout>(R.id.fl_banner).setOnClickListener(bannerFrameClickListener(v,this, item))

    }

    /**
     * Receives the 1 or 0 that setFollow computes.
     */
    interface OnFollowChange{
        fun onChange(state: Int)
    }
    /**
     * While this is null, setFollow only changes the button background.
     */
    var onFollowChange : OnFollowChange? = null
}
