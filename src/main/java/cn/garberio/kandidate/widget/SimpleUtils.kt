package cn.garberio.kandidate.widget

import android.view.View

object SimpleUtils {
    /** Measures and lays out a view that is not attached, e.g. a marker drawn to a bitmap. */
    fun layoutView(view: View, widthSpec: Int, heightSpec: Int) {
        view.measure(widthSpec, heightSpec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }
}
