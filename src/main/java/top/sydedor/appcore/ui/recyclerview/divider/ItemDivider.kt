/*
 * Leaves a one-pixel gap below every row except the adapter's last and paints a light grey line
 * into each gap, spanning the parent's padded width. The offsets and the drawing use the same
 * last-row test, so lines and gaps stay in step.
 */
package top.sydedor.appcore.ui.recyclerview.divider

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A 1 px light grey line below every row but the last. */
class ItemDivider : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { color = 0xFFE5E5E5.toInt() }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Example: with 5 items, position 4 is last and gets no bottom offset, while positions 0
        // to 3 each get 1 px.
        val last = parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1
        outRect.set(0, 0, 0, if (last) 0 else 1)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) == (parent.adapter?.itemCount ?: 0) - 1) continue
            val bottom = child.bottom.toFloat()
            // The line starts at the child's bottom edge, so it fills exactly the 1 px offset
            // reserved below that row.
            c.drawRect(parent.paddingLeft.toFloat(), bottom, (parent.width - parent.paddingRight).toFloat(), bottom + 1, paint)
        }
    }
}
