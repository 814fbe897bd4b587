/*
 * Shows each post in a list as a square image banner with icons that mark a single video or
 * several files, and reports taps back to the caller. onCreateViewHolder inflates the row and
 * hands the onClickItem callback to the holder. onBindViewHolder calls bind, which reads the post
 * from the shared list at bind time, collects its file URLs and passes them to showBanner.
 * showBanner sizes the banner from getScreenWidth and loads images through GlideUrlImageLoader.
 */
package cn.garberio.kandidate.ui.adapter

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.PostVo
import cn.garberio.kandidate.widget.GlideUtils

import com.luck.picture.lib.config.PictureMimeType
import com.youth.banner.Banner
import com.youth.banner.BannerConfig
import com.youth.banner.loader.ImageLoader

import kotlinx.android.synthetic.main.item_comment_image.view.*

class CommentImageItemAdapter(
    var list: ArrayList<PostVo>,
    var isMore: Boolean = false,
    var onClickItem: (itemId: Int, view: View, position: Int) -> Unit
) : RecyclerView.Adapter<CommentImageItemAdapter.RecyclerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_comment_image, parent, false)
        return RecyclerViewHolder(view, onClickItem)
    }

    override fun getItemCount(): Int {
        return if (isMore) {
            list.size
        } else {
            list.size
        }

    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        holder.bind(position)
    }

    private fun showBanner(banner: Banner, images: List<String>) {
        // The banner is square and one third of the screen width, using integer division: a 1080
        // px screen gives 360×360, and a 1081 px screen still gives 360.
        banner.layoutParams = RelativeLayout.LayoutParams(
            getScreenWidth(banner.context) / 3,
            getScreenWidth(banner.context) / 3
        )
        // The loader, images and style are all set before start(), so the banner starts with this
        // configuration.
        banner.setImageLoader(GlideUrlImageLoader())
        banner.setImages(images)
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR)
        banner.setIndicatorGravity(BannerConfig.CENTER)
        banner.isAutoPlay(false)
        banner.start()
    }

    private fun getScreenWidth(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    class GlideUrlImageLoader : ImageLoader() {
        override fun displayImage(context: Context, path: Any?, imageView: ImageView) {
            // The path must be a String, because the cast throws for any other type; banner images
            // here are always the URL strings built in bind.
            GlideUtils.loadImage(context, path as String, imageView, 3.1f / 10)
        }
    }

    // Each ID equals the row position, so it names a slot in the list rather than a particular
    // post.
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class RecyclerViewHolder(
        itemView: View,
        var onClickItem: (itemId: Int, view: View, position: Int) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(position: Int) {
            itemView.apply {
                val postVo = list[position]
                val files = postVo.files
                // Files with a null url are skipped, so images can hold fewer entries than files,
                // or none at all.
                if (files != null && files.isNotEmpty()){
                    val images = arrayListOf<String>().apply {
                        postVo.files?.forEach {
                            it.url?.let { url->  add(url) }
                        }
                    }
                    showBanner(findViewById(R.id.bannerCommonImage), images)
                }else{
                    // With no files, the banner still gets a one-element list holding an empty
                    // path, so it is set up and started like any other row.
                    showBanner(findViewById(R.id.bannerCommonImage), arrayListOf(""))
                }
                when {
                    files.isNullOrEmpty() -> {
                        iv_post_video_flag.visibility = View.GONE
                        iv_post_multiple.visibility = View.GONE
                    }
                    files.size == 1 -> {
                        if (PictureMimeType.isUrlHasVideo(files[0].url)) {
                            iv_post_video_flag.visibility = View.VISIBLE
                        } else {
                            iv_post_video_flag.visibility = View.GONE
                        }
                    }
                    else -> iv_post_video_flag.visibility = View.GONE
                }
                // When files is null or empty, the branch above has already hidden the
                // multiple-files flag, so this block covers the other cases: it shows the flag for
                // more than one file.
                if (files != null) {
                    if (files.size > 1) {
                        iv_post_multiple.visibility = View.VISIBLE
                    } else {
                        iv_post_multiple.visibility = View.GONE
                    }
                }
                bannerCommonImage.setOnBannerClickListener {
                    // postVo.id must be an Int, or this cast throws when the tap happens; tapping
                    // the banner and tapping the row report the same values.
                    onClickItem(postVo.id as Int, this, position)
                }
                setOnClickListener {
                    onClickItem(postVo.id as Int, this, position)
                }
            }
        }
    }
}
