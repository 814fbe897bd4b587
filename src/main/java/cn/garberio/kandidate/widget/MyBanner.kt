package cn.garberio.kandidate.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.youth.banner.Banner
import com.youth.banner.loader.ImageLoader

/**
 * The banner of posts and stores: its pages may come from an ImageLoaderInterface, which makes a
 * video player page for a video, and it reports the selected page to an indicator outside it.
 */
class MyBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Banner(context, attrs) {
    private var pageLoader: ImageLoaderInterface<View>? = null
    private var centerCrop = false
    private var outSideChangeListener: OnOutSideChangeListener? = null

    /** The type of list the banner was started for (PostItemListAdapter's type); 0 for start(). */
    var type = 0
        private set

    fun interface OnOutSideChangeListener {
        fun onSelect(element: Int)
    }

    init {
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                outSideChangeListener?.onSelect(position)
            }
        })
    }

    @Suppress("UNCHECKED_CAST")
    fun setImageLoader(loader: ImageLoaderInterface<out View>): MyBanner {
        pageLoader = loader as ImageLoaderInterface<View>
        return this
    }

    override fun setImageLoader(loader: ImageLoader?): Banner {
        pageLoader = null
        return super.setImageLoader(loader)
    }

    fun setCenterCrop(centerCrop: Boolean) {
        this.centerCrop = centerCrop
    }

    fun setOnOutSideChangeListener(listener: OnOutSideChangeListener) {
        outSideChangeListener = listener
    }

    fun start(type: Int): Banner {
        this.type = type
        return start()
    }

    /** The page view at position (a video player for a video page), or null. */
    fun getVideoView(position: Int): View? = imageViews.getOrNull(position)

    fun getVideoView(): ListVideoPlayer? = getVideoView(viewPager.currentItem) as? ListVideoPlayer

    fun selectPage(position: Int) {
        viewPager.setCurrentItem(position, false)
    }

    override fun createPageView(path: Any?, position: Int): View {
        val loader = pageLoader ?: return super.createPageView(path, position).also {
            if (centerCrop && it is ImageView) it.scaleType = ImageView.ScaleType.CENTER_CROP
        }
        val view = loader.createImageView(context, path.toString().contains(".mp4"), centerCrop)
        loader.displayImage(context, path, view)
        return view
    }
}
