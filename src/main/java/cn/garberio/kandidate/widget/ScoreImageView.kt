/*
 * Draws an animated score ring around an image. Assigning level starts a one-second decelerating
 * animation whose listener scales level into drawLevel each frame and redraws. onDraw turns
 * drawLevel into a sweep angle, with 10 meaning a full circle. The ring object is built lazily on
 * first draw from the view's size at that time, and constructors given attributes read the text
 * settings from the ScoreImageView styleable.
 */
package cn.garberio.kandidate.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView
import cn.garberio.kandidate.R

class ScoreImageView : AppCompatImageView {

    var drawLevel = 0f
    var centerX: Float = 0.toFloat()
    var centerY: Float = 0.toFloat()
    private lateinit var circleRing: CircleRing

    private val DEFAULT_TIME: Long = 1000

    private lateinit var typedArray: TypedArray
    var isTextVisible = true    //是否开启文字显示
    var text: String = ""

    var ringWidth: Float = 10f //外环宽度
    var level: Float = 0f //等级 最大值10
        set(value) {
            field = value
            invalidate()
            val valueAnim = ValueAnimator().setDuration(DEFAULT_TIME)
            valueAnim.interpolator = DecelerateInterpolator()
            valueAnim.addUpdateListener(mUpdateListener)
            valueAnim.setFloatValues(0f, 1f)
            valueAnim.start()
            // A positive level also pads every side by twice ringWidth, e.g. 20 for the default
            // 10, keeping the image inside the ring; setting 0 leaves earlier padding in place.
            if (value > 0) {
                setPadding(
                    (ringWidth * 2).toInt(),
                    (ringWidth * 2).toInt(),
                    (ringWidth * 2).toInt(),
                    (ringWidth * 2).toInt()
                )
            }
        }

    /**
     * Reads level on every frame, so level 8 at half progress gives drawLevel 4, a 144 degree
     * sweep.
     */
    var mUpdateListener: ValueAnimator.AnimatorUpdateListener =
        ValueAnimator.AnimatorUpdateListener { animation ->
            drawLevel = level * (animation.animatedValue as Float)
            invalidate()
        }

    /**
     * Without attributes the defaults stay: text shown, empty text.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.ScoreImageView
        )
        isTextVisible = typedArray.getBoolean(R.styleable.ScoreImageView_textVisible, isTextVisible)
        val text = typedArray.getString(R.styleable.ScoreImageView_text)
        this.text = text ?: ""
        typedArray.recycle()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.ScoreImageView
        )
        isTextVisible = typedArray.getBoolean(R.styleable.ScoreImageView_textVisible, isTextVisible)
        val text = typedArray.getString(R.styleable.ScoreImageView_text)
        this.text = text ?: ""
        typedArray.recycle()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        centerX = width / 2f
        centerY = height / 2f

        // Built once, so centre and radius come from the first draw; the radius is the smaller
        // half-size minus ringWidth, e.g. a 200 by 100 view gives 50 - 10 = 40.
        if (!::circleRing.isInitialized) {
            val radius = if (centerX > centerY) centerY else centerX
            circleRing = CircleRing(
                centerX, centerY, radius - ringWidth, ringWidth, context.resources.getColor(
                    R.color.cl_49a0d5
                ), level, context
            )
        }
        // Nothing is drawn until the animation has moved drawLevel above 0.
        if (canvas != null && drawLevel > 0) {
            circleRing.drawCircleRing(canvas, 360f * (drawLevel / 10))
        }

    }
}
