/*
 * Shows a bottom sheet with two choices: the left area reports 1 and the right area reports 2 to
 * itemClick, and each then dismisses the sheet. The cancel icon only dismisses. When the sheet is
 * created, the cancel icon rotates 180° and shrinks to 0.8 over 500 ms. Over the same time, its
 * background cross-fades from one drawable to another.
 */
package cn.garberio.kandidate.widget.dialog

import android.content.Context
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.view.Gravity.BOTTOM
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import cn.garberio.kandidate.R
import cn.garberio.kandidate.utils.asResDrawable
import com.google.android.material.bottomsheet.BottomSheetDialog

class SelectTaskDialog (context: Context, var itemClick: (Int) -> Unit) : BottomSheetDialog(context, R.style.DialogStyle) {
    internal var context: Context = context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_task)
        setCanceledOnTouchOutside(true)
        setDismissWithAnimation(true)
        window?.let {
            val attributes = it.attributes
            attributes.width = MATCH_PARENT
            attributes.height = WRAP_CONTENT
            window!!.setGravity(BOTTOM)
            window!!.attributes = attributes
        }

        // The values 1 and 2 are the only codes itemClick ever receives, so the caller must map
        // them to its two tasks.
        findViewById<LinearLayoutCompat>(R.id.leftLinear)!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                itemClick.invoke(1)
                dismiss()
            }

        })

        findViewById<LinearLayoutCompat>(R.id.rightLinear)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                itemClick.invoke(2)
                dismiss()
            }
        })

        findViewById<AppCompatImageView>(R.id.cancelBlue)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dismiss()
            }

        })
        // This must run after setContentView, because setAnimation looks up cancelBlue by id.
        // Before that the lookup returns null and the !! would throw.
        setAnimation()
    }

    /**
     * The rotation pivots on the icon's centre (0.5, 0.5). The scale pivots at 0.8 of its width
     * and height, so the icon shrinks toward its lower right. Because fillAfter is set, the icon
     * stays rotated and at 0.8 size after the 500 ms ends.
     */
    private fun setAnimation(){
        val animationSet = AnimationSet(true) //集合内的动画共用同一个插值器
//利用动画集合,将旋转和缩放变换(为它们)赋予了相同的时间量。
//旋转动画
        val rotateAnimation = RotateAnimation(0f,180f, Animation.RELATIVE_TO_SELF,
            0.5f, Animation.RELATIVE_TO_SELF,0.5f)

//缩放动画
        val scaleAnimation = ScaleAnimation(1.0f,0.8f,1.0f,0.8f,Animation.RELATIVE_TO_SELF,
            0.8f,Animation.RELATIVE_TO_SELF,0.8f)
//线性插值器
        animationSet.interpolator = LinearInterpolator()
//保持动画结束后的状态
        animationSet.fillAfter = true
//动画运行时间
        animationSet.duration = 500
//把旋转动画加入动画集合
        animationSet.addAnimation(rotateAnimation)
//把缩放动画加入动画集合
        animationSet.addAnimation(scaleAnimation)
//开始动画
        findViewById<AppCompatImageView>(R.id.cancelBlue)!!.startAnimation(animationSet)

        // The first drawable shows at the start and the second at the end. startTransition(500)
        // fades between them over the same 500 ms as the rotation and scaling.
        val drawables = arrayOf(
            R.mipmap.ic_tab_send_post.asResDrawable(),
            R.mipmap.cancel_bmp.asResDrawable()
        )
//通过创建图像实例来创建过渡动画对象：
        val transitionDrawable = TransitionDrawable(drawables)
//查找视图并将转换提供给该视图：
        findViewById<AppCompatImageView>(R.id.cancelBlue)!!.setBackgroundDrawable(transitionDrawable)
//开始过渡动画：
        transitionDrawable.startTransition(500)
    }
}
