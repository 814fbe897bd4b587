/*
 * A listener for the reveal animation: it makes the view visible and sets its tag to 1 at the
 * start, then resets the tag to 0 at the end. The tag is therefore 1 only while the animation
 * runs.
 */
package cn.garberio.kandidate.widget

import android.animation.Animator
import android.view.View

/**
 * @Description: 输入框的动画
 */
class SearchFrameInAnimationListener(private val view: View) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator?) {

    }

    override fun onAnimationEnd(animation: Animator?) {
        view.tag = 0
    }

    override fun onAnimationCancel(animation: Animator?) {

    }

    override fun onAnimationStart(animation: Animator?) {
        view.visibility = View.VISIBLE
        view.tag = 1
    }
}
