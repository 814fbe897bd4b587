/*
 * The hiding counterpart: the tag is 1 while the animation runs, and at the end the view becomes
 * INVISIBLE with tag 0, so it keeps its layout space.
 */
package cn.garberio.kandidate.widget

import android.animation.Animator
import android.view.View

class SearchFrameOutAnimationListener(private val view: View) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator?) {

    }

    override fun onAnimationEnd(animation: Animator?) {
        view.visibility = View.INVISIBLE
        view.tag = 0
    }

    override fun onAnimationCancel(animation: Animator?) {

    }

    override fun onAnimationStart(animation: Animator?) {
        view.tag = 1
    }
}
