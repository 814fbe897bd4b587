/*
 * Draws a ring arc that starts at 12 o'clock and sweeps clockwise by a caller-given angle, with a
 * filled dot at each end; the one Paint is set up in init, and drawCircleRing switches it between
 * stroke and fill on each call.
 */
package cn.garberio.kandidate.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import kotlin.math.cos
import kotlin.math.sin

class CircleRing(ringX: Float,
                 ringY: Float,
                 ringRadius: Float,
                 ringWidth: Float,
                 ringColor: Int,
                 level: Float,
                 context: Context) {

    var ringX = 0f
    var ringY = 0f
    var ringRadius = 0f
    var ringWidth = 0f
    var ringColor = 0
    var level = 0f
    var decodeResource: Bitmap? = null
    var paint = Paint()
    var context: Context
    /**
     * After each draw these hold the end dot's centre, which overwrites the start dot's centre.
     */
    var headBallX = 0f
    var headBallY = 0f

    fun drawCircleRing(canvas: Canvas, endAngle: Float) {
        paint.color = ringColor //设置颜色
        paint.style = Paint.Style.STROKE
        val oval = RectF((ringX - ringRadius), (ringY - ringRadius), (ringX + ringRadius), (ringY + ringRadius))
        // Sweeps endAngle degrees from -90, the top of the oval, since Android angles run
        // clockwise.
        canvas.drawArc(oval, -90f, endAngle, false, paint)
        headBall(canvas, endAngle)
    }

    private fun headBall(canvas: Canvas, endAngle: Float) {
        paint.style = Paint.Style.FILL
        headBallX = ringX + (ringRadius * cos(-90 / 180.0 * Math.PI)).toInt()
        headBallY = ringY + (ringRadius * sin(-90 / 180.0 * Math.PI)).toInt()
        canvas.drawCircle(headBallX, headBallY, ringWidth / 2, paint)

        // endAngle is cut to whole degrees; for example, 90 gives angle 0 and places the dot at
        // (ringX + ringRadius, ringY).
        headBallX = ringX + (ringRadius * cos(((endAngle.toInt() - 90) / 180.0 * Math.PI))).toInt()
        headBallY = ringY + (ringRadius * sin(((endAngle.toInt() - 90) / 180.0 * Math.PI))).toInt()
        canvas.drawCircle(headBallX, headBallY, ringWidth / 2, paint)
    }

    init {
        this.ringX = ringX
        this.ringY = ringY
        this.ringRadius = ringRadius
        this.ringWidth = ringWidth
        this.ringColor = ringColor
        this.level = level
        this.context = context
        // The stroke width set here lasts, because each draw changes only color and style.
        paint.reset() //清楚画笔
        paint.color = ringColor
        paint.isAntiAlias = true //设置画笔为抗锯齿
        paint.strokeWidth = ringWidth //设置圆环的宽度
        paint.style = Paint.Style.STROKE //设置空心
    }
}
