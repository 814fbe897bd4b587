/*
 * A phone verification dialog: the user enters a phone number, requests an SMS code, then submits
 * the number and code for server validation. When validation succeeds, confirmClick receives both
 * values and the dialog closes. Three fields (isCountDown, timer and time) hold the resend
 * countdown. countDown starts it only after a successful send, each tick updates the send label,
 * and dismiss stops and resets it. Tapping the close icon passes two empty strings to
 * confirmClick.
 */
package cn.garberio.kandidate.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import cn.garberio.kandidate.R
import cn.garberio.kandidate.ui.utils.RetrofitUtils
import cn.garberio.kandidate.utils.RxUtil
import cn.garberio.kandidate.utils.ToastUtil
import cn.garberio.kandidate.widget.SuccessConsumer
import io.reactivex.functions.Consumer
import java.util.Timer
import java.util.TimerTask
import top.sydedor.appcore.extention.runOnMainThread
import top.sydedor.appcore.extention.subscribeX
import top.sydedor.appcore.util.net.HttpErrorHelper

class ThirdCodeDialog(context: Context, confirmClick: (phoneNum: String?, code: String?) -> Unit) :
    Dialog(context, R.style.Dialog_FS), View.OnClickListener {

    /**
     * Receives the validated phone number and code, or two empty strings when the close icon is
     * tapped.
     */
    var confirmClick = confirmClick

    /**
     * Set from a successful send until the countdown reaches zero or the dialog is dismissed;
     * while it is set, taps on tv_get_code do nothing.
     */
    private var isCountDown: Boolean = false
    private var timer: Timer? = null
    /**
     * Seconds left before another code can be requested; both the last tick and dismiss put it
     * back to 60.
     */
    private var time: Int = 60

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_verification_code)
        // Back does not close the dialog, so the close icon and a successful submit are the only
        // ways out.
        setCancelable(false)
        initWindow()
        initClick()
    }

    private fun initWindow() {

    }

    private fun initClick() {
        findViewById<TextView>(R.id.tv_get_code).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_submit).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_get_code -> {
                if (isCountDown) {
                    return
                }
                val phone = findViewById<EditText>(R.id.et_phone).text.toString()
                if (phone.isEmpty()) {
                    ToastUtil.show(R.string.please_enter_phone_number)
                    return
                }

                // The countdown and the sent toast happen only when the response code equals
                // RxUtil.SUCCESS; otherwise the server message is shown if present, and errors go
                // to HttpErrorHelper.ofMsg.
                RetrofitUtils.sendSmsCode(phone).runOnMainThread().subscribeX(
                    Consumer { response ->
                        if (response.code == RxUtil.SUCCESS) {
                            countDown()
                            ToastUtil.show(context.getString(R.string.verification_code_sent))
                        } else if (response.msg != null) {
                            ToastUtil.show(response.msg!!)
                        }
                    },
                    Consumer {
                        HttpErrorHelper.ofMsg(it)
                    }
                )
            }
            R.id.tv_submit -> {
                val phone = findViewById<EditText>(R.id.et_phone).text.toString()
                if (phone.isEmpty()) {
                    ToastUtil.show(R.string.please_enter_phone_number)
                    return
                }
                val code = findViewById<EditText>(R.id.et_code).text.toString()
                if (code.isEmpty()) {
                    ToastUtil.show(R.string.enter_verification_code)
                    return
                }

                // The literal "phone" is passed as the second argument, and confirmClick gets the
                // values only inside the lambda handed to SuccessConsumer.
                RetrofitUtils.validateSignUpCode(phone, "phone", code).runOnMainThread().subscribeX(
                    SuccessConsumer({
                        confirmClick.invoke(phone, code)
                        dismiss()
                    }),
                    Consumer {
                        HttpErrorHelper.ofMsg(it)
                    }
                )
            }
            top.sydedor.appcore.R.id.iv_close -> {
                confirmClick.invoke("", "")
                dismiss()
            }
        }
    }

    /**
     * The task starts with no delay and repeats every 1000 ms on the Timer's own thread, which is
     * why label changes are posted to tv_get_code. For example, the first tick takes time from 60
     * to 59 and shows "59 s", and the sixtieth tick reaches 0, cancels the timer, restores the
     * send label and clears isCountDown.
     */
    private fun countDown() {
        isCountDown = true
        timer = Timer()
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                time -= 1
                findViewById<TextView>(R.id.tv_get_code).post {
                    if (time <= 0) {
                        time = 60
                        timer!!.cancel()
                        timer!!.purge()
                        findViewById<TextView>(R.id.tv_get_code).text = context.getString(R.string.send)
                        isCountDown = false
                    } else {
                        findViewById<TextView>(R.id.tv_get_code).text = "$time s"
                    }
                }
            }
        }, 0, 1000)
    }

    /**
     * Stops a running countdown so the timer stops firing once the dialog has closed, and resets
     * the label and counter so the next showing starts at 60.
     */
    override fun dismiss() {
        super.dismiss()
        if (timer != null && isCountDown) {
            timer!!.cancel()
            timer!!.purge()
            time = 60
            isCountDown = false
            findViewById<TextView>(R.id.tv_get_code).text = context.getString(R.string.send)
        }
    }
}
