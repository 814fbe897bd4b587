/*
 * Expands a collapsed tv_content when it is clicked. It animates maxLines from six up to the
 * text's full line count over 100 ms, then hides the clicked view.
 */
package cn.garberio.kandidate.ui.adapter

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.TextView
import cn.garberio.kandidate.R

class ExpandTextClickListener(val itemView: View) : View.OnClickListener {
    override fun onClick(v: View) {
        // Text of six lines or fewer is left alone, and the clicked view stays visible.
        if (itemView.findViewById<TextView>(R.id.tv_content).lineCount > 6) {
            itemView.findViewById<TextView>(R.id.tv_content).clearAnimation()
            // Grows the visible lines from six to the full line count.
            val animation = object : Animation() {
                override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                    // For example, with 10 lines and interpolatedTime 0.5 this gives 6 + 4 * 0.5 =
                    // 8. toInt truncates, so the full count is reached only at time 1.
                    itemView.findViewById<TextView>(R.id.tv_content).maxLines =
                        (6 + (itemView.findViewById<TextView>(R.id.tv_content).lineCount - 6) * interpolatedTime).toInt()
                }
            }
            animation.duration = 100
            itemView.findViewById<TextView>(R.id.tv_content).startAnimation(animation)
            v.visibility = View.GONE
        }
    }
}
