/*
 * Binds each PostVo to an item_comment_image row whose Banner shows the post's file URLs in a
 * square one third of the screen wide, plus a video badge and a multiple-files badge. convert
 * builds the URL list and hands it to showBanner, which sizes the banner, installs
 * GlideUrlImageLoader and starts it. The badges depend only on the file count and, for a single
 * file, on whether PictureMimeType sees a video URL. Taps on iv_post_summary reach the base
 * adapter's child click listener through the id registered at construction.
 */
package cn.garberio.kandidate.ui.adapter

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import cn.garberio.kandidate.R
import cn.garberio.kandidate.databinding.ItemCommentImageBinding
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.widget.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.luck.picture.lib.config.PictureMimeType
import com.youth.banner.Banner
import com.youth.banner.BannerConfig
import com.youth.banner.loader.ImageLoader

/**
 * 多张图片显示
 */
class CommonImageAdapter(var onClickItem: (index: Int, content: View, position: Int) ->Unit) :
    BaseQuickAdapter<PostVo, BaseDataBindingHolder<ItemCommentImageBinding>>(R.layout.item_comment_image) {
    /**
     * Registering the id here, once per adapter, lets BaseQuickAdapter route taps on
     * iv_post_summary to its child click listener for every row.
     */
    init {
        addChildClickViewIds(
            R.id.iv_post_summary)

    }

    override fun convert(holder: BaseDataBindingHolder<ItemCommentImageBinding>, item: PostVo) {
        holder.dataBinding?.run {

            if (item.files.isNullOrEmpty()) {

                // With no files a one-element list is still passed, so the banner is started with
                // exactly one page rather than none.
                showBanner(bannerCommonImage, arrayListOf(""))

            } else {
                // Files whose url is null are skipped, so the list can be shorter than files, e.g.
                // three files with one null url give two pages.
                val images = mutableListOf<String>().apply {
                    item.files?.forEach {
                        it.url?.let {
                            this.add(it)
                        }
                    }
                }
                showBanner(bannerCommonImage, images)
            }

            if (item.files.isNullOrEmpty()) {
                ivPostVideoFlag.visibility = View.GONE
                ivPostMultiple.visibility = View.GONE

            } else {
                // The video badge shows only for exactly one file whose URL PictureMimeType
                // reports as a video; two or more files hide it and show the multiple badge
                // instead.
                if (item.files!!.size == 1) {
                    if (PictureMimeType.isUrlHasVideo(item.files!![0].url)) {
                        ivPostVideoFlag.visibility = View.VISIBLE
                    } else {
                        ivPostVideoFlag.visibility = View.GONE
                    }
                } else {
                    ivPostVideoFlag.visibility = View.GONE
                }
                if (item.files!!.size > 1) {
                    ivPostMultiple.visibility = View.VISIBLE
                } else {
                    ivPostMultiple.visibility = View.GONE
                }
            }
            bannerCommonImage.setOnBannerClickListener { }

            // Applies the binding changes at once so a recycled row does not briefly show the
            // previous post.
            executePendingBindings()
        }


    }



    /**
     * The cast to String holds because showBanner only ever passes lists of String.
     */
    class GlideUrlImageLoader : ImageLoader() {
        override fun displayImage(context: Context, path: Any?, imageView: ImageView) {
            GlideUtils.loadImage(context, path as String, imageView,0.31f)
        }
    }

    /**
     * Returns the full width of the default display in pixels.
     */
    private fun getScreenWidth(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        return dm.widthPixels
    }

    // 设置banner
    private fun showBanner(banner: Banner, images: List<String>) {
        // Example: a 1080 px wide screen gives 360, so the banner becomes 360 x 360 px.
        var screenWidth = getScreenWidth(banner.context)
        screenWidth = screenWidth.div(3)
        val layoutParams = RelativeLayout.LayoutParams(screenWidth, screenWidth)

        banner.setLayoutParams(layoutParams)
        banner.setImageLoader(GlideUrlImageLoader())
        banner.setImages(images)
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR)
        banner.setIndicatorGravity(BannerConfig.CENTER)
        banner.isAutoPlay(false)
        // start() comes last so the banner builds its pages from the images and options set just
        // above.
        banner.start()
    }
}
