/*
 * Moves the banner's indicator highlight to the newly selected page. The previous position is kept
 * in a shared IntRef between calls.
 */
package cn.garberio.kandidate.ui.adapter

import android.widget.ImageView
import cn.garberio.kandidate.R
import cn.garberio.kandidate.widget.MyBanner
import java.util.ArrayList
import kotlin.jvm.internal.Ref

class IndicatorPageListener(
    private val lastPosition: Ref.IntRef,
    private val indicatorList: Ref.ObjectRef<ArrayList<ImageView>>,
    private val size: Int
) :
    MyBanner.OnOutSideChangeListener {
    override fun onSelect(element: Int) {
        // -1 means no page was recorded yet, so the first call only stores the position.
        if (lastPosition.element != -1) {
            // Adding size before % keeps the index non-negative for positions down to -size. For
            // example, size 3 and position -1 give index 2.
            indicatorList.element[(lastPosition.element + size) % size].setImageResource(R.drawable.radius_unselect)
            indicatorList.element[(element + size) % size].setImageResource(R.drawable.gray_radius)
        }
        lastPosition.element = element
    }
}
