/*
 * Measures like a normal image view, then replaces the height with the measured width, so the view
 * always comes out square.
 */
package top.sydedor.appcore.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An ImageView as tall as it is wide. */
class SquaredImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Example: a measured 300 × 180 becomes 300 × 300, because the height spec is ignored.
        setMeasuredDimension(measuredWidth, measuredWidth)
    }
}
