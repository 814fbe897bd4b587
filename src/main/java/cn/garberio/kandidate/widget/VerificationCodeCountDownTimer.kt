/*
 * A countdown timer that shows the remaining seconds on a text view through a formatted string
 * resource. When it finishes, it puts back the send label and enables the view again.
 */
package cn.garberio.kandidate.widget

import android.os.CountDownTimer
import android.widget.TextView

import cn.garberio.kandidate.R

import top.sydedor.appcore.core.GenApp

class VerificationCodeCountDownTimer(private val textView: TextView,
                                      millisInFuture: Long,
                                      countDownInterval: Long
): CountDownTimer(millisInFuture,countDownInterval) {

    override fun onFinish() {
        textView.isEnabled = true
        textView.text = GenApp.instance.getString(R.string.send)
    }

    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates the remaining time: 59,400 ms left shows as 59 seconds.
        val content = String.format(GenApp.instance.getString(R.string.re_send_verification_code),(millisUntilFinished/1000).toInt())
        textView.text = content
    }
}
