package cn.garberio.kandidate.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.MapPhotoMarkBean
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.layout_map_photo_marker.view.*

/**
 * Map marker for a cluster of local photos taken at one place (not posted yet).
 * It shows a camera until chosen; then it shows the cluster's first photo and its count.
 */
class CameraView(context: Context) : FrameLayout(context) {
    var onChooseListener: OnChooseListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_map_photo_marker, this, true)
        iv_icon.setImageResource(android.R.drawable.ic_menu_camera)
    }

    /** Shows the photos of [bean] in the marker and centres the marker on its anchor. */
    fun scrollToCenter(bean: MapPhotoMarkBean) {
        val count = bean.images.size
        tv_count.visibility = if (count > 1) View.VISIBLE else View.GONE
        tv_count.text = count.toString()
        Glide.with(context).load(bean.images.firstOrNull()).centerCrop().error(R.mipmap.ic_logo).into(iv_icon)
        translationX = 0f
        translationY = 0f
    }

    /** A chosen marker no longer reacts to taps. */
    fun removeListener() {
        onChooseListener = null
    }

    interface OnChooseListener {
        fun onChooseEvent(view: CameraView)
    }
}
