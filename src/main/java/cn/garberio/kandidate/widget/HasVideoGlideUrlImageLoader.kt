/*
 * Builds items that are either a ListVideoPlayer or an ImageView and fills them from a path.
 * createImageView chooses the view type from isVideo, while displayImage tests the view's runtime
 * type. A player gets the path as its video plus a thumbnail, and any other view must be an
 * ImageView that GlideUtils fills with fitCenter. The static GSYVideoType.setShowType call sets
 * state in the library itself, not on a single player.
 */
package cn.garberio.kandidate.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.shuyu.gsyvideoplayer.utils.GSYVideoType

class HasVideoGlideUrlImageLoader :
    ImageLoaderInterface<View> {

    override fun displayImage(context: Context?, path: Any?, view: View) {

        if (view is ListVideoPlayer) {
            val videoPlayer: ListVideoPlayer = view
            // A null path becomes the text null through toString, while the later String cast
            // throws.
            videoPlayer.setUp(path.toString(), true, null, null, "")
            videoPlayer.applySetting()

            //设置播放显示 模式
            GSYVideoType.setShowType(0)

            // The thumbnail is created only once per player, so a reused player keeps its first
            // thumbnail even when it gets a new path.
            if (videoPlayer.thumbImageView == null) {
                val imageView = ImageView(context)
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                videoPlayer.thumbImageView = imageView
                GlideUtils.loadImage(context!!, path as String, imageView, isCenterCrop = true)
            }
        } else {
            // Any view that is not a player must be an ImageView, or the cast throws.
            val item = view as ImageView
            GlideUtils.loadImage(context!!, path as String, item, isCenterCrop = true)
        }
    }

    /**
     * Runs the same steps as the three-argument overload, and layout is unused.
     */
    override fun displayImage(context: Context?, path: Any?, view: View, layout: View) {
        if (view is ListVideoPlayer) {
            val videoPlayer: ListVideoPlayer = view
            videoPlayer.setUp(path.toString(), true, null, null, "")
            videoPlayer.applySetting()

            //设置播放显示 模式
            GSYVideoType.setShowType(0)

            if (videoPlayer.thumbImageView == null) {
                val imageView = ImageView(context)
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                videoPlayer.thumbImageView = imageView
                GlideUtils.loadImage(context!!, path as String, imageView, isCenterCrop = true)
            }
        } else {
            val item = view as ImageView
            GlideUtils.loadImage(context!!, path as String, item, isCenterCrop = true)
        }
    }

    override fun createImageView(
        context: Context?,
        isVideo: Boolean,
        isCenterCrop: Boolean?
    ): View {
        if (isVideo) {
            var videoPlayer = ListVideoPlayer(context)
            val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            videoPlayer.layoutParams = params

            //设置播放显示 模式
            GSYVideoType.setShowType(0)
            //音频焦点冲突时是否释放
            videoPlayer.setReleaseWhenLossAudio(true)
            // Every player created here shares PLAY_TAG.
            videoPlayer.setPlayTag(PLAY_TAG)
            return videoPlayer
        } else {
            val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            val item = ImageView(context)
            item.layoutParams = params
            item.scaleType = ImageView.ScaleType.FIT_CENTER
            // Replaces the params set just above with MATCH_PARENT width and WRAP_CONTENT height.
            item.setLayoutParams(ViewGroup.LayoutParams(-1, -2))
            return item
        }
    }

    companion object {
        const val PLAY_TAG = "VIDEO_TAG"
    }
}
