/*
 * Makes full-size ImageViews that run the supplied onClick when tapped, and fills them with a
 * rounded image from a String path through GlideUtils. createImageView produces the view that
 * displayImage later fills.
 */
package cn.garberio.kandidate.widget

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

class GlideUrlImageLoaderSimple(val onClick: () -> Unit) :
    ImageLoaderInterface<ImageView> {
    override fun displayImage(
        context: Context?,
        path: Any?,
        imageView: ImageView,
        layout: ImageView
    ) {
        super.displayImage(context, path, imageView, layout)
    }

    override fun displayImage(context: Context?, path: Any?, imageView: ImageView) {
        // This picks the rounded-corner overload, so 1f and 5f are wProportion and a radius of 5.
        // context must be non-null and path must be a String, or the !! or the cast throws.
        GlideUtils.loadImage(context!!, path as String, imageView, 1f, 5f)
    }

    override fun createImageView(
        context: Context?,
        isVideo: Boolean,
        isCenterCrop: Boolean?
    ): ImageView {
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val item = ImageView(context)
        item.layoutParams = params
        // A null isCenterCrop counts as false and gives FIT_CENTER.
        if (isCenterCrop == true) {
            item.scaleType = ImageView.ScaleType.CENTER_CROP
        } else {
            item.scaleType = ImageView.ScaleType.FIT_CENTER
        }
        item.setOnClickListener {
            onClick.invoke()
        }

        return item
    }
}
