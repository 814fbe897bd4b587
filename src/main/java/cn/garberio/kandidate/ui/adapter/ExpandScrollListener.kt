package cn.garberio.kandidate.ui.adapter

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the expanding last row of [recycler] in view: while [layout] opens, the list scrolls by
 * what the row grew since the last frame, [distance] pixels over the whole transition. Once the
 * expand completes the listener removes itself, after the dispatch (MotionLayout 2.0.4 iterates
 * its listener list there, so removing at once throws), so later transitions of a recycled row
 * don't scroll.
 */
internal class ExpandScrollListener(
    private val recycler: RecyclerView,
    private val layout: MotionLayout,
    private val distance: Int
) : MotionLayout.TransitionListener {
    private var scrolled = 0

    override fun onTransitionStarted(p0: MotionLayout?, p1: Int, p2: Int) {
    }

    override fun onTransitionChange(p0: MotionLayout?, p1: Int, p2: Int, progress: Float) {
        val target = (progress * distance).toInt()
        val dy = target - scrolled
        scrolled = target
        recycler.post { recycler.scrollBy(0, dy) }
    }

    override fun onTransitionCompleted(p0: MotionLayout?, p1: Int) {
        layout.post { layout.removeTransitionListener(this) }
    }

    override fun onTransitionTrigger(p0: MotionLayout?, p1: Int, p2: Boolean, p3: Float) {
    }
}
