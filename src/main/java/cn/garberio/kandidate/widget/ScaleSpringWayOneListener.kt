/*
 * An animator listener that sets its view's tag to 0 when the animation ends; the start, repeat
 * and cancel callbacks do nothing.
 */
package cn.garberio.kandidate.widget

import android.animation.Animator
import android.view.View

/**
 * @Description: 缩放动画的监听
 */
class ScaleSpringWayOneListener(private val view: View) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animator: Animator) {

    }

    override fun onAnimationEnd(animator: Animator) {
        view.tag = 0
    }

    override fun onAnimationCancel(animator: Animator) {

    }

    override fun onAnimationStart(animator: Animator) {

    }


}
