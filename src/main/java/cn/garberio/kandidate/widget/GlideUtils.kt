/*
 * Wraps Glide requests for plain, rounded, circular and in-memory bitmap images, and each call
 * builds its own options and loads into the given view. Most loaders set full disk caching and
 * leave memory caching on. The overload that takes a layout first fetches the image to read its
 * size, sets the layout's height through chooseHeight and the ratio helpers, and then loads the
 * image again for display. getImagePath only builds a URL.
 */
package cn.garberio.kandidate.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import cn.garberio.kandidate.R

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.transition.Transition

object GlideUtils {
    /**
     * 加载普通图片
     */
    fun loadImage(
        context: Context,
        url: Any,
        imageView: ImageView,
        wProportion: Float = 1f,
        isCenterCrop: Boolean = false
    ) {
        // With cross-fade enabled, the drawable the view already shows fades out while the new
        // image fades in.
        val factory =
            DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
        var options = RequestOptions()
            .error(R.mipmap.ic_default_image)

        // Only a true flag adds fitCenter. With false, no scale transformation is set here.
        if (isCenterCrop) {
            options = options.fitCenter()
        }

        Glide.with(context)
            .load(url)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(options)
            .transition(DrawableTransitionOptions.withCrossFade(factory))
            .into(imageView)
    }

    /**
     * 加载普通图片
     */
    fun loadImage(
        context: Context,
        url: String,
        imageView: ImageView,
        wProportion: Float = 1f,
        isCenterCrop: Boolean = false,
        layout: View,
    ) {
        val factory =
            DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
        var options = RequestOptions()
            .error(R.mipmap.ic_default_image)

        if (isCenterCrop) {
            options = options.fitCenter()
        }

        // The callback runs only after a first, separate request succeeds. The layout params are
        // read at that moment, the height is rewritten, and the image is requested again for
        // display. If the first request fails, nothing is displayed and the height stays as it
        // was.
        getImageDimension(context, url) {
            val height = layout.layoutParams.height
            val width = layout.layoutParams.width

            val realHeight = chooseHeight(it, width, height)

            layout.layoutParams.height = realHeight
            Glide.with(context)
                .load(url)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(factory))
                .into(imageView)
        }
    }

    /**
     * Shrinks an image wider than width down to that width, or enlarges an image smaller in both
     * directions up to width, and then caps the result at height. For width 1000 and height 800, a
     * 2000x1000 image gives ratio 0.5 and height 500, and a 500x300 image gives ratio 2 and height
     * 600. Negative params such as MATCH_PARENT give no positive ratio, so the intrinsic height is
     * compared with the raw value. A missing map key throws at !!.
     */
    internal fun chooseHeight(it: Map<String, Int>, width: Int, height: Int): Int {
        val intrinsicWidth = it["width"]!!
        val intrinsicHeight = it["height"]

        val widthRatio = calculateZoomRatioWithWidth(
            intrinsicWidth.toDouble(),
            width.toDouble()
        )

        val ratio = calculateZoomRatioWithDimension(
            intrinsicWidth.toDouble(),
            width.toDouble(),
            intrinsicHeight!!.toDouble(),
            height.toDouble()
        )

        val realHeight = if (widthRatio > 0) {
            (intrinsicHeight * widthRatio).toInt()
        } else if (ratio > 0) {
            (intrinsicHeight * ratio).toInt()
        } else {
            intrinsicHeight
        }

        // The smaller of the two is returned, and a tie returns height.
        return if (realHeight < height) {
            return realHeight
        } else {
            return height
        }
    }


    /**
     * The no-argument CustomTarget requests the original size. The map it reports has the keys
     * height and width, which chooseHeight reads.
     */
    private fun getImageDimension(
        context: Context,
        url: String,
        dimension: (Map<String, Int>) -> Unit
    ) {
        Glide.with(context)
            .asDrawable()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .load(url)
            .into(object : CustomTarget<Drawable>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    dimension.invoke(
                        mapOf(
                            "height" to resource.intrinsicHeight,
                            "width" to resource.intrinsicWidth
                        )
                    )
                }

            })
    }

    /**
     * 加载头像
     */
    fun loadAvatar(context: Context, url: String, imageView: ImageView) {
        // The avatar is circle-cropped and shows a placeholder while loading. No error image or
        // cache options are set, so Glide's defaults apply.
        val options = RequestOptions.bitmapTransform(CircleCrop())
            .placeholder(R.mipmap.ic_add_general_user_big_icon)
        Glide.with(context).load(url).apply(options).into(imageView)
    }

    /**
     * 加载头像
     */
    fun loadAvatar(context: Context, url: Any, imageView: ImageView) {
        val options = RequestOptions.bitmapTransform(CircleCrop())
            .placeholder(R.mipmap.ic_add_general_user_big_icon)
        Glide.with(context).load(url).apply(options).into(imageView)
    }

    /**
     * 加载圆角图片
     * @param radius 图角大小值
     */
    fun loadImageCorners(
        context: Context,
        url: String,
        imageView: ImageView,
        radius: Int,
        bitmap: Bitmap? = null
    ) {
        // A non-null bitmap is loaded instead of url.
        val factory = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
        Glide.with(context)
            .load(bitmap ?: url)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(RequestOptions.bitmapTransform(GlideRoundTransform(radius)))
            .transition(DrawableTransitionOptions.withCrossFade(factory))
            .into(imageView)
    }


    fun loadImage(
        context: Context,
        url: String,
        imageView: ImageView,
        wProportion: Float,
        round: Float
    ) {
        // round is truncated to an Int radius, so 5.7 becomes 5. The default image serves as both
        // placeholder and error image.
        Glide.with(context)
            .asBitmap()
            .load(url)
            .fitCenter()
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.mipmap.ic_default_image)
            .apply(
                RequestOptions().error(R.mipmap.ic_default_image)
                    .transform(GlideRoundTransform(round.toInt()))
            )
            .into(imageView)
    }

    /**
     * Appends a query starting with ?, so url must not already carry a query. For width 300 the
     * result ends with resize,w_300.
     */
    fun getImagePath(url: String, width: Int): String {
        return url + "?x-oss-process=image/format,jpg/interlace,0/resize,w_" + width
    }

    /**
     * 加载图片
     * @param bitmap 本地图片
     */
    fun loadImage(context: Context, bitmap: Bitmap, imageView: ImageView) {
        Glide.with(context)
            .asBitmap()
            .load(bitmap)
            .centerCrop()
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(RequestOptions().error(R.mipmap.ic_default_image))
            .into(imageView)
    }

    /**
     * Returns a width-based enlargement factor only when the image is smaller than the screen in
     * both directions, otherwise 0.0. For example, 500x300 in 1000x800 gives 2.0.
     */
    private fun calculateZoomRatioWithDimension(
        imageWidth: Double,
        screenWidth: Double,
        imageHeight: Double,
        screenHeight: Double
    ): Double {
        if (imageWidth < screenWidth && imageHeight < screenHeight) {
            return screenWidth / imageWidth
        }
        return 0.0
    }

    /**
     * Returns a shrink factor below 1 when the image is wider than the screen, otherwise 0.0 to
     * mean no shrink. For example, 2000 against 1000 gives 0.5.
     */
    private fun calculateZoomRatioWithWidth(imageWidth: Double, screenWidth: Double): Double {
        if (imageWidth > screenWidth) {
            return screenWidth / imageWidth
        }
        return 0.0
    }
}
