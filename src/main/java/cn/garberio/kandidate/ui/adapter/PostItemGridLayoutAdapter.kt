/*
 * Binds each post to a grid cell: the post's file URLs feed a square banner one third of the
 * screen wide, overlay icons mark a single video or several files, and a badge shows the praise
 * count. GlideUrlImageLoader turns each banner path into a processed thumbnail URL and hands it to
 * GlideUtils. Clicks on the banner or on the whole cell send the same adapter position and item
 * view to the callback given in the constructor.
 */
package cn.garberio.kandidate.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.widget.CommonUtils
import cn.garberio.kandidate.widget.GlideUtils

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.config.PictureMimeType
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.youth.banner.Banner
import com.youth.banner.BannerConfig
import com.youth.banner.listener.OnBannerClickListener
import com.youth.banner.loader.ImageLoader

class PostItemGridLayoutAdapter(private val onItemClickListener: (postion: Int, view: View) -> Unit, smart: SmartRefreshLayout? = null)
    : BaseAdapter<PostVo>(R.layout.item_post_grid_layout, smart) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: PostVo) {

        val view = holder.itemView

        // Read once at bind time and captured by both click listeners below, so they report the
        // position the item had when it was bound.
        val position = getItemPosition(item)

        if (!item.files.isNullOrEmpty()) {
            // Files with a null URL are skipped, so images can hold fewer entries than files.
            val images = arrayListOf<String>()
            item.files?.forEach {
                if (it.url != null) {
                    images.add(it.url!!)
                }
            }
            val banner = view.findViewById<Banner>(R.id.banner)
            showBanner(banner, images)
            //视频
            if (item.files?.size == 1) {
                val hasVideo = PictureMimeType.isUrlHasVideo(item.files!![0].url)
                view.findViewById<ImageView>(R.id.iv_post_video_flag).visibility = if (hasVideo) View.VISIBLE else View.GONE
            } else {
                view.findViewById<ImageView>(R.id.iv_post_video_flag).visibility = View.GONE
            }
            //多个文件
            view.findViewById<ImageView>(R.id.iv_post_multiple).visibility = if (item.files!!.size > 1) View.VISIBLE else View.GONE

        } else {
            val banner = view.findViewById<Banner>(R.id.banner)
            // A one-entry list keeps the banner showing a single page when the post has no files.
            showBanner(banner, arrayListOf(""))
            view.findViewById<ImageView>(R.id.iv_post_video_flag).visibility = View.GONE
            view.findViewById<ImageView>(R.id.iv_post_multiple).visibility = View.GONE
        }
        // praise_count must not be null, or the !! throws; zero or a negative count hides both the
        // icon and the number.
        if (item.praise_count!! > 0) {
            view.findViewById<ImageView>(R.id.iv_post_count).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_post_count).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_post_count).text = item.praise_count.toString()
        } else {
            view.findViewById<TextView>(R.id.tv_post_count).visibility = View.GONE
            view.findViewById<ImageView>(R.id.iv_post_count).visibility = View.GONE
        }

        // The banner gets its own listener so taps on it reach the same callback as taps on the
        // cell; the banner's page index is ignored.
        view.findViewById<Banner>(R.id.banner).setOnBannerClickListener(object : OnBannerClickListener {
            override fun OnBannerClick(bannerPosition: Int) {
                onItemClickListener.invoke(position, holder.itemView)
            }
        })
        view.setOnClickListener {
            onItemClickListener.invoke(position, holder.itemView)

        }
    }

    /**
     * Each bind rebuilds the banner with square layout params, a new loader and the new list, and
     * start() applies them; for example, a 1080-pixel-wide screen gives a 360×360 banner.
     */
    private fun showBanner(banner: Banner, images: java.util.ArrayList<String>) {
        val unit = getScreenWidth(banner.context) / 3
        //设置分页样式
        banner.layoutParams = ConstraintLayout.LayoutParams(unit, unit)
        banner.setImageLoader(GlideUrlImageLoader())
        banner.setImages(images)
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR)
        banner.setIndicatorGravity(BannerConfig.CENTER)
        banner.isAutoPlay(false)
        banner.start()
    }

    /**
     * Gives the default display's width in pixels, read from the window manager's metrics.
     */
    fun getScreenWidth(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.widthPixels
    }

    class GlideUrlImageLoader : ImageLoader(){
        override fun displayImage(context: Context, path: Any?, imageView: ImageView) {
            //使用Glide加载
            val url = getOssImagePath(path as String, (CommonUtils.getScreenWidth(context) * 0.3f).toInt())
            GlideUtils.loadImage(context,url, imageView, 0.31f)
        }

        /**
         * Adds a processing query to the URL: a snapshot at the 1000 ms mark for video URLs, or
         * for other URLs a non-interlaced JPEG resized to the given width.
         */
        private fun getOssImagePath(url: String, width: Int): String {
            var imageUrl = url
            if (PictureMimeType.isUrlHasVideo(url)) {
                imageUrl += "?x-oss-process=video/snapshot,t_1000,m_fast"
            } else {
                imageUrl += "?x-oss-process=image/format,jpg/interlace,0/resize,w_$width"
            }
            return imageUrl
        }

        private fun getNetVideoBitmap(videoUrl: String): Bitmap {
            var bitmap: Bitmap? = null
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(videoUrl, HashMap())
                //获得第一帧图片
                bitmap = retriever.frameAtTime
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } finally {
                // The retriever is released in finally whether or not setDataSource throws.
                retriever.release()
            }
            return bitmap!!
        }
    }
}
