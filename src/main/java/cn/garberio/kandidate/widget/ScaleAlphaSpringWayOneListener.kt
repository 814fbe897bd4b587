/*
 * An animator listener that sets its view to GONE when the animation ends; the start, repeat and
 * cancel callbacks do nothing.
 */
package cn.garberio.kandidate.widget

import android.animation.Animator
import android.view.View

class ScaleAlphaSpringWayOneListener(private val view: View) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animator: Animator) {

    }

    override fun onAnimationEnd(animator: Animator) {
        view.visibility = View.GONE
    }

    override fun onAnimationCancel(animator: Animator) {

    }

    override fun onAnimationStart(animator: Animator) {

    }

}
