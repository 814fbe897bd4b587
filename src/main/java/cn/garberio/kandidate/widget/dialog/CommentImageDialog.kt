/*
 * Shows one comment in a full-width, centred dialog: its images in a square banner that does not
 * autoplay and has circle indicators, its text, a circle-cropped avatar and the author's
 * kandidateid. onCreate sets the window size, wires the close button, splits the comma-separated
 * path into image URLs and hands them to showBanner. showBanner sizes the banner from the screen
 * width and gives it the nested loader, which draws each page through GlideUtils. showBanner looks
 * up views by id, so it only works after setContentView has run.
 */
package cn.garberio.kandidate.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.CommentVo
import cn.garberio.kandidate.widget.GlideUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.youth.banner.Banner
import com.youth.banner.BannerConfig
import com.youth.banner.loader.ImageLoader
import top.sydedor.appcore.extention.dp2px

class CommentImageDialog(internal var context: Context, var data: CommentVo) : Dialog(context, R.style.DialogStyle) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_comment_image)
        setCanceledOnTouchOutside(true)
        window?.also {
            with(it.attributes) {
                this.width = ViewGroup.LayoutParams.MATCH_PARENT
                this.height = ViewGroup.LayoutParams.WRAP_CONTENT
                it.setGravity(Gravity.CENTER)
                // Assigning the edited attributes back makes the window apply the new size.
                it.attributes = this
            }
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        var imgs: ArrayList<String> = ArrayList()

        // Without images, a single empty page is shown as placeholder
        if (data.path.isNullOrEmpty()) {
            showBanner(arrayListOf(""))
        } else {
            // Empty pieces from doubled or trailing commas are dropped, so a path of only commas
            // gives an empty list rather than the placeholder page.
            data.path!!.split(",").filter { "" != it }.forEach {
                imgs.add(it)
            }
            showBanner(imgs)
        }

        findViewById<TextView>(R.id.tv_content).text=data.content
        val options = RequestOptions.bitmapTransform(CircleCrop())
        // A null user or header still reaches Glide as a null model, so the avatar is not filled
        // from the comment.
        Glide.with(context).load(data.user?.header).apply(options).into(findViewById<ImageView>(R.id.iv_avatar))
        findViewById<TextView>(R.id.tv_name).text=data.user?.kandidateid
    }

    fun showBanner(images: List<String>) {
        // The banner is a square whose side is the screen width less 28dp on each side; for
        // example, a 1080px screen at density 3 gives 1080 - 84*2 = 912px.
        val width = getScreenWidth(context) - dp2px(context, 28f) * 2
        findViewById<Banner>(R.id.imgs_banner).layoutParams = FrameLayout.LayoutParams(width, width)
        // All settings must be made before start(), which builds the pages from them.
        findViewById<Banner>(R.id.imgs_banner).setImageLoader(GlideUrlImageLoader())
        findViewById<Banner>(R.id.imgs_banner).setImages(images)
        findViewById<Banner>(R.id.imgs_banner).setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
        findViewById<Banner>(R.id.imgs_banner).setIndicatorGravity(BannerConfig.CENTER)
        findViewById<Banner>(R.id.imgs_banner).isAutoPlay(false)
        findViewById<Banner>(R.id.imgs_banner).start()
        findViewById<Banner>(R.id.imgs_banner).setOnBannerClickListener {

        }
    }

    class GlideUrlImageLoader : ImageLoader() {

        override fun displayImage(context: Context, path: Any?, imageView: ImageView) {
            // The cast holds because only String lists are passed to setImages here; any other
            // path type would throw.
            val url: String = path as String
            GlideUtils.loadImage(context, url, imageView, 0.86f)
        }
    }

    fun getScreenWidth(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        // The width reported is the display width in pixels.
        windowManager.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.widthPixels
    }
}
