/*
 * A map marker bubble built from layout_map_photo_marker. showImage fills it with a count badge,
 * an optional favorite background, a photo, and an optional category image, all loaded by Glide.
 * The caller's callback runs after the final image in the chain has loaded or failed, so the
 * caller learns when the bubble's content is settled.
 */
package cn.garberio.kandidate.widget

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import cn.garberio.kandidate.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.android.synthetic.main.layout_map_photo_marker.view.*

class MapMarkerView : ConstraintLayout {
    private var actionX: Float = 0.toFloat()
    private var actionY: Float = 0.toFloat()
    var onChooseListener: OnChooseListener? = null

    // Only this constructor inflates the marker layout. The attribute constructors add no
    // children.
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.layout_map_photo_marker, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    // The callback fires once per outcome path. It fires on photo failure, on photo success with
    // no categoryUrl, or when the category load ends.
    fun showImage(url: String?,
                  childCount: Int = 0,
                  callback: () -> Unit = {},
                  showFavoriteIcon: Boolean = false,
                  isMyPins: Boolean = false,
                  categoryUrl: String? = ""
    ) {
        // Counts of 0 or 1 hide the badge.
        if (childCount > 1) {
            tv_count.visibility= View.VISIBLE
            // Thresholds are strict and division truncates. So 25000 shows "2w", 1500 shows "1k",
            // 10000 shows "10k", and 1000 stays "1000".
            tv_count.text=
                if (childCount>10000) "${childCount / 10000}w"
                else if(childCount>1000)"${childCount / 1000}k"
                    else childCount.toString()
        }else{
            tv_count.visibility= View.GONE
        }
        // The background is only set, never reset, when the flag is false.
        if (showFavoriteIcon) iv_icon.background=context.getDrawable(R.mipmap.icon_my_pins_bubble_favorite)
        Glide.with(context)
                .asBitmap()
                .load(url)
                .centerCrop()
                .error(R.mipmap.ic_logo)
                .sizeMultiplier(0.8f)
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                        // Returning false lets Glide also apply the error(ic_logo) drawable.
                        iv_icon.setImageResource(R.mipmap.ic_logo)
                        callback()
                        return false
                    }

                    override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        iv_icon.setImageBitmap(resource)
                        when {
                            // The default "" for categoryUrl takes this branch, so no category
                            // image is loaded and iv_store is left untouched.
                            categoryUrl.isNullOrEmpty() -> {
                                callback()
                                return false
                            }
                            else -> {
                                // The callback is deferred to the nested listener, so the caller
                                // waits for the category image too.
                                iv_store.visibility = VISIBLE
                                Glide.with(context)
                                        .asBitmap()
                                        .load(categoryUrl)
                                        .centerCrop()
                                        .listener(object : RequestListener<Bitmap> {
                                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                                                iv_store.setImageResource(R.mipmap.ic_logo)
                                                callback()
                                                // true: Glide must not then clear iv_store (this request has no error drawable)
                                                return true
                                            }

                                            override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                                iv_store.setImageBitmap(resource)
                                                callback()
                                                return false
                                            }

                                        })
                                        .into(iv_store)
                            }
                        }

                        // Returning false lets Glide also set the photo into iv_icon.
                        return false
                    }
                })
                .into(iv_icon)


    }

    // The type held by onChooseListener. It receives the marker that was chosen.
    interface OnChooseListener {
        fun onChooseEvent(view: MapMarkerView)
    }
}
