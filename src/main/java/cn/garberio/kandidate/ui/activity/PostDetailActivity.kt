/*
 * Shows one post in detail: author avatar and name, store name, a square media banner that can
 * play videos, the post time, like, favorite and comment counts, and a preview of comments.
 * initViewAndData reads the post id, wires the tap listeners and asks the presenter for the
 * details, and initDetails receives the loaded PostVo, fills the views and seeds the like and
 * favorite flags and counts. Taps on the like and favorite icons call add or cancel on the
 * presenter according to the current flag, and the matching success callback then moves the count
 * by one and redraws the icon. Video playback in the banner goes through the shared
 * GSYVideoManager, tracked by prePosition and paused or stopped with the activity lifecycle.
 */
package cn.garberio.kandidate.ui.activity

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.PostDetailsContract
import cn.garberio.kandidate.pojo.CommentVo
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.presenter.PostDetailsPresenter
import cn.garberio.kandidate.ui.adapter.CommentItem2Adapter
import cn.garberio.kandidate.ui.utils.TagSchemeManager
import cn.garberio.kandidate.widget.CommonUtils
import cn.garberio.kandidate.widget.DateFormatter
import cn.garberio.kandidate.widget.HasVideoGlideUrlImageLoader
import cn.garberio.kandidate.widget.ListVideoPlayer

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.youth.banner.BannerConfig

import java.util.Date

import kotlinx.android.synthetic.main.activity_post_details.*
import kotlinx.android.synthetic.main.layout_more_popuwindow.view.*

import top.sydedor.appcore.core.GenApp
import top.sydedor.appcore.extention.startActivity

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, and
 * an instance built that way inflates activity_post_details.
 */
class PostDetailActivity(private val layoutResId: Int = R.layout.activity_post_details) : BaseActivity<PostDetailsPresenter>(), PostDetailsContract.View, View.OnClickListener {
    /**
     * Set from the "post_id" intent extra; a missing extra leaves 0, which is still sent to the
     * presenter and used for like, favorite and comment actions.
     */
    var postId: Int = 0
    val id: Int get() = postId

    override fun getLayoutById(): Int = layoutResId
    /**
     * Local mirror of the server state for this post, seeded in initDetails and changed only by
     * the four success callbacks below.
     */
    private var isPraise: Boolean = false
    private var isFavorite: Boolean = false
    private var praiseCount: Int = 0
    private var favoriteCount: Int = 0

    /**
     * initDetails clears and refills this same list object and then notifies the adapter, instead
     * of assigning a new list.
     */
    var comments: ArrayList<CommentVo> = ArrayList()

    override fun initViewAndData(savedInstanceState: Bundle?) {
        // toolbar back button
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.setNavigationIcon(R.mipmap.ic_black_back)
        postId = intent.getIntExtra("post_id", 0)
        iv_praise.setOnClickListener(this)
        iv_favorite.setOnClickListener(this)
        iv_comment.setOnClickListener(this)
        comment_recyclerview.layoutManager = LinearLayoutManager(this@PostDetailActivity)
        // The adapter is built here over the still-empty list, before any details arrive, so
        // initDetails only needs to notify it.
        commentAdapter = CommentItem2Adapter(comments, 10101, false) { }
        comment_recyclerview.adapter = commentAdapter
        mPresenter.getPostDetails(postId,true)

    }

    override fun addPraiseSuccess() {
        // The count is bumped locally instead of refetched, for example 12 becomes 13 and shows as
        // 13 followed by the likes string; the icon change plays the spring animation.
        praiseCount++
        tv_praise_num.text = "$praiseCount${getString(R.string.tip_likes)}"
        isPraise = true
        setPraiseIcon(true)
    }

    override fun cancelPraiseSuccess() {
        // Reverses the local count, for example 13 back to 12, and redraws the icon without
        // animation.
        praiseCount--
        tv_praise_num.text = "$praiseCount${getString(R.string.tip_likes)}"
        isPraise = false
        setPraiseIcon()
    }

    override fun addFavoriteSuccess() {
        // The favorite count shows as a bare number, unlike the like count, which carries a
        // suffix.
        favoriteCount++
        tv_favorite_count.text = "$favoriteCount"
        isFavorite = true
        setFavoriteIcon(true)
    }

    override fun cancelFavoriteSuccess() {
        favoriteCount--
        tv_favorite_count.text = "$favoriteCount"
        isFavorite = false
        setFavoriteIcon()
    }

    override fun initDetails(data: PostVo) {
        // Circle-cropped avatar, with a placeholder icon shown while the image loads.
        val options: RequestOptions = RequestOptions.bitmapTransform(CircleCrop()).placeholder(R.mipmap.ic_add_general_user_big_icon);
        Glide.with(this).load(data.user?.header).apply(options).into(iv_head)

        // Jump to the user profile page
        iv_head.setOnClickListener {
            // A null user_id is passed on as 0.
            TagSchemeManager.jumpToUser(this,iv_head,data.user_id ?: 0)
        }

        // A null or empty store name hides the row entirely instead of showing blank text.
        if (data.store_name.isNullOrEmpty()) {
            tv_store_name.visibility = View.GONE
        } else {
            tv_store_name.text = data.store_name
            tv_store_name.visibility = View.VISIBLE
        }
        tv_avatar_name.text = data.user?.kandidateid

        // Each file URL becomes one banner page, in list order.
        if (data.files != null && data.files!!.isNotEmpty()) {
            val urlList = ArrayList<String>()
            for (item in data.files!!) {
                urlList.add("${item.url}")
            }
            showBanner(urlList)
        } else {
            // With no files the banner still gets a single blank entry, so it starts with one page
            // and keeps its square slot.
            showBanner(arrayListOf(""))
        }


        // A null created_at leaves the time text empty.
        val dateStr = (if(data.created_at != null) DateFormatter.generateStringByTime(data.created_at!!) else "")
        tv_time.text = "$dateStr"
        tv_comment_count.text = "${data.comment_count ?: 0}"

        // Counts and flags are seeded from the server here, with null counts treated as 0; the
        // success callbacks add to or subtract from these values afterwards.
        favoriteCount = data.favorite_count ?: 0
        praiseCount = data.praise_count ?: 0
        isPraise = data.isPraise
        isFavorite = data.isFavorite
        setPraiseIcon()
        setFavoriteIcon()
        tv_praise_num.text = "${praiseCount}${getString(R.string.tip_likes)}"
        // Tapping the like count opens the list of users who liked the post, keyed by the post's
        // own id rather than postId.
        tv_praise_num.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("id", data.id ?: 0)
            startActivity(this, iv_comment, GiveLikeActivity::class.java, bundle)
        }
        tv_favorite_count.text = "$favoriteCount"

        // Clearing first keeps a repeated initDetails call from appending the same comments twice.
        comments.clear()
        val commentList: ArrayList<CommentVo>? = data.comments
        // The comment section appears only when there is at least one comment. A null or empty
        // list hides it and leaves the shared list empty.
        if (commentList == null || commentList.isEmpty())
            ll_comments.visibility = View.GONE
        else {
            ll_comments.visibility = View.VISIBLE
            comments.addAll(commentList)
            commentAdapter.notifyDataSetChanged()
        }
        // Both comment entry points open PostCommentActivity; "keyboard" is false here and true
        // for the send button.
        tv_view_more.setOnClickListener {
            val bundle: Bundle = Bundle()
            bundle.putInt("id", data.id ?: 0)
            bundle.putBoolean("keyboard", false)
            startActivity(this, iv_comment, PostCommentActivity::class.java, bundle)
        }
        tv_send_comment.setOnClickListener {
            val bundle: Bundle = Bundle()
            bundle.putInt("id", data.id ?: 0)
            bundle.putBoolean("keyboard", true)
            startActivity(this, iv_comment, PostCommentActivity::class.java, bundle)
        }

        iv_more.setOnClickListener {
            showPostEditDialog(iv_more, data)
        }
    }

    /**
     * The icon follows isPraise; the spring animation plays only when asked for, which the add
     * callback and onDoubleClick do, while the initial load and cancel do not.
     */
    private fun setPraiseIcon(hasAnimation: Boolean = false) {
        if (!isPraise) {
            iv_praise.setImageResource(R.mipmap.ic_not_collect_icon)
        } else {
            iv_praise.setImageResource(R.mipmap.ic_collection_icon)
        }
        if (hasAnimation)
            CommonUtils.onScaleAnimationBySpringWayOne(iv_praise)
    }

    private fun setFavoriteIcon(hasAnimation: Boolean = false) {
        if (!isFavorite) {
            iv_favorite.setImageResource(R.mipmap.icon_favorite_un_check)
        } else {
            iv_favorite.setImageResource(R.mipmap.icon_favorite_checked)
        }
        if (hasAnimation)
            CommonUtils.onScaleAnimationBySpringWayOne(iv_favorite)
    }


    /**
     * Builds a full-width dialog pinned to the bottom of the screen, sized to its content, holding
     * the same option rows as showPopupWindow; each option dismisses the dialog.
     */
    private fun showPostEditDialog(v: View, post: PostVo) {
        val inflater = LayoutInflater.from(v.context)
        // Reference more_pop-up window
        val view = inflater.inflate(R.layout.layout_more_popuwindow, null)
        var dialog = Dialog(v.context, R.style.DialogStyle)
        dialog.setContentView(view)
        var windowManager: WindowManager.LayoutParams? = null
        // Window attributes are read only when the dialog has a window, so the size and gravity
        // changes are skipped when it has none.
        if (dialog.window != null) windowManager = dialog.window!!.attributes
        windowManager?.height = WindowManager.LayoutParams.WRAP_CONTENT //Set the height
        windowManager?.width = WindowManager.LayoutParams.MATCH_PARENT  //Set width
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.attributes = windowManager
        //Share it with wechat
        view.tv_share_on_weChat.setOnClickListener {
            dialog.dismiss()
        }
        //Share to other apps
        view.tv_share_on_the_other_app.setOnClickListener {
            dialog.dismiss()
        }
        view.tv_report.setOnClickListener {
            dialog.dismiss()
        }
        // Favorite option only for posts of other users
        if (GenApp.sUid != post.user_id) {
            if (post.isFavorite) {
                view.tv_favorite.text = v.context.getString(R.string.cancel_the_collection)
            } else {
                view.tv_favorite.text = v.context.getString(R.string.tab_favorite)
            }
            view.ll_favorite.setOnClickListener {
                dialog.dismiss()

            }
        }
        // Delete option only for the user's own post
        if (GenApp.sUid != post.user_id) {
            view.ll_delete.visibility = View.GONE
        } else {
            view.ll_delete.visibility = View.VISIBLE
        }
        view.tv_delete.setOnClickListener {
            dialog.dismiss()
        }
        // block users
        view.tv_block.setOnClickListener {
            dialog.dismiss()

        }

        view.tv_share_on_weChat.setOnClickListener {

            dialog.dismiss()

        }

        view.tv_share_on_the_other_app.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }


    /**
     * Shows the same option rows as a drop-down anchored under v, sized to its content; it does
     * not take focus, and touching outside it closes it.
     */
    private fun showPopupWindow(v: View, post: PostVo) {
        val inflater = LayoutInflater.from(v.context)
        val view = inflater.inflate(R.layout.layout_more_popuwindow, null)
        val popupWindow = PopupWindow(v.context)
        popupWindow.contentView = view
        popupWindow.isFocusable = false
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(BitmapDrawable());
        popupWindow.width = WindowManager.LayoutParams.WRAP_CONTENT
        popupWindow.height = WindowManager.LayoutParams.WRAP_CONTENT
        //Share it with wechat
        view.tv_share_on_weChat.setOnClickListener {
            popupWindow.dismiss()
        }
        //Share to other apps
        view.tv_share_on_the_other_app.setOnClickListener {
            popupWindow.dismiss()
        }
        view.tv_report.setOnClickListener {
            popupWindow.dismiss()
        }
        // Favorite option only for posts of other users
        if (GenApp.sUid != post.user_id) {
            if (post.isFavorite) {
                view.tv_favorite.text = v.context.getString(R.string.cancel_the_collection)
            } else {
                view.tv_favorite.text = v.context.getString(R.string.tab_favorite)
            }
            view.ll_favorite.setOnClickListener {
                popupWindow.dismiss()

            }
        }
        // Delete option only for the user's own post
        if (GenApp.sUid != post.user_id) {
            view.ll_delete.visibility = View.GONE
        } else {
            view.ll_delete.visibility = View.VISIBLE
        }
        view.tv_delete.setOnClickListener {
            popupWindow.dismiss()
        }
        view.tv_report.setOnClickListener {
            popupWindow.dismiss()
        }
        // block users
        view.tv_block.setOnClickListener {
            popupWindow.dismiss()

        }

        view.tv_share_on_weChat.setOnClickListener {

            popupWindow.dismiss()

        }

        view.tv_share_on_the_other_app.setOnClickListener {
            popupWindow.dismiss()
        }

        popupWindow.showAsDropDown(v, 0, 0)
    }

    /**
     * Timestamps in milliseconds used by onDoubleClick to spot two calls close together.
     */
    private var lastTime: Long = 0
    private var currentTime: Long = 0
    private fun onDoubleClick() {
        currentTime = Date().time
        // Two calls under 1000 ms apart count as a double tap, for example lastTime 5000 and
        // currentTime 5600 give 600; the first call ever compares against 0 and does not trigger.
        // It sets isPraise locally without calling the presenter or changing praiseCount.
        if ((currentTime - lastTime) < 1000) {
            isPraise = true
            setPraiseIcon(true)
            CommonUtils.onScaleAlphaAnimationBySpringWayOne(iv_collect_big_animation)
        }
        // Updated on every call, so a third call within 1000 ms of the second triggers again.
        lastTime = currentTime
    }

    /**
     * The banner is square at full screen width, for example 1080 px gives 1080 by 1080.
     */
    fun showBanner(images: ArrayList<String>) {
        val screenWidth = getScreenWidth(this)
        details_banner.layoutParams = FrameLayout.LayoutParams(screenWidth, screenWidth)
        details_banner.setImageLoader(HasVideoGlideUrlImageLoader())
        details_banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // prePosition changes only when the newly selected page holds a video. For example,
            // with a video at page 0 and images at pages 1 and 2, going 0 to 1 to 2 keeps
            // prePosition at 0, so each step pauses the shared player again.
            override fun onPageSelected(position: Int) {
                if (prePosition != position && prePosition != -1) {
                    if (details_banner.getVideoView(prePosition) is ListVideoPlayer) {
                        GSYVideoManager.instance().pause()
                    }
                }

                if (details_banner.getVideoView(position) is ListVideoPlayer) {
                    (details_banner.getVideoView(position) as ListVideoPlayer).startPlayLogic()
                    prePosition = position
                }
            }
        })
        details_banner.setImages(images)
        details_banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
        details_banner.setIndicatorGravity(BannerConfig.CENTER)
        // With auto play off, pages change only by swiping, so videos start only through
        // onPageSelected or the first-page check below.
        details_banner.isAutoPlay(false)
        details_banner.start()

        // After start, a video on page 0 is played right away when no video has started yet,
        // because no page-selected event fires for the first page.
        if (prePosition == -1) {
            if (details_banner.getVideoView(0) is ListVideoPlayer) {
                (details_banner.getVideoView(0) as ListVideoPlayer).startPlayLogic()
                prePosition = 0
            }
        }
    }

    /**
     * -1 means no banner video has been started yet; it is set to a page index once one starts.
     */
    var prePosition = -1
    override fun onDestroy() {
        super.onDestroy()
        // Stops the shared player so a video does not keep playing after this screen is gone.
        GSYVideoManager.instance().stop()
    }

    override fun onPause() {
        super.onPause()
        // Pauses the shared player whenever the activity leaves the foreground.
        GSYVideoManager.onPause()
    }

    @Suppress("DEPRECATION")
    fun getScreenWidth(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.widthPixels
    }


    /**
     * Add or cancel is chosen from the current flag, and the flag changes only in the success
     * callbacks, so until a reply arrives each tap calls the same presenter method again.
     */
    override fun onClick(v: View?) {
        when (v) {
            iv_praise -> {
                if (!isPraise) {
                    mPresenter.addPraise(postId)
                } else {
                    mPresenter.cancelPraise(postId)
                }

            }
            iv_favorite -> {
                if (!isFavorite) {
                    mPresenter.addFavorite(postId)
                } else {
                    mPresenter.cancelFavorite(postId)
                }
            }
            iv_comment -> {
                val bundle = Bundle()
                // Uses postId from the intent, while the comment links in initDetails use the
                // loaded post's id.
                bundle.putInt("id", postId)
                bundle.putBoolean("keyboard", true)
                startActivity(this, iv_comment, PostCommentActivity::class.java, bundle)
            }
        }
    }

    /**
     * Must be assigned before initDetails calls notifyDataSetChanged; initViewAndData assigns it
     * before requesting the details.
     */
    lateinit var commentAdapter: CommentItem2Adapter
}
