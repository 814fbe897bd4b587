/*
 * Relies on tv_content already having a layout, because TextView.lineCount is zero before layout,
 * which would take the else branch and hide the icon.
 */
package cn.garberio.kandidate.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.garberio.kandidate.R

// Collapses long content to six lines and shows the expand icon only when needed.
class LineCountRunnable(val itemView: View) : Runnable {
    override fun run() {
        if (itemView.findViewById<TextView>(R.id.tv_content).lineCount > 6) {
            // Six matches the line count that ExpandTextClickListener animates up from, so the two
            // values must change together.
            itemView.findViewById<TextView>(R.id.tv_content).maxLines = 6
            itemView.findViewById<TextView>(R.id.tv_content).ellipsize = TextUtils.TruncateAt.END
            itemView.findViewById<LinearLayout>(R.id.iv_icon).visibility = View.VISIBLE
        } else {
            itemView.findViewById<LinearLayout>(R.id.iv_icon).visibility = View.GONE
        }
    }
}
