/*
 * Disables the given text view and starts a 60-second countdown that ticks once per second and
 * re-enables the view when it finishes.
 */
package cn.garberio.kandidate.widget

import android.widget.TextView

/**
 * @Description: 点击发送验证码的监听，更新按钮的显示
 */
object VerificationCodeCallback: ( TextView) -> Unit{

    override fun invoke(textView: TextView) {
        textView.isEnabled = false
        VerificationCodeCountDownTimer(textView,60 * 1000,1000).start()
    }
}
