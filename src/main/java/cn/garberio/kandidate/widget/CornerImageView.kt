/*
 * An image view that rounds its corners by passing a radius to the banner library's style setter.
 */
package cn.garberio.kandidate.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.zhpan.bannerview.provider.ViewStyleSetter

/**
 * @Description: 圆角的ImageView
 */
class CornerImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):AppCompatImageView(context,attrs, defStyleAttr) {

    fun setRoundCorner(roundCorner: Int) {
        // Before Lollipop the call is skipped, so the image keeps square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewStyleSetter.applyRoundCorner(this, roundCorner)
        }
    }

}
