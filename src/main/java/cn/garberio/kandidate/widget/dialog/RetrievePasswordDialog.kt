/*
 * A password-recovery dialog that works in either phone or email mode, chosen by two tabs that set
 * isPhoneLogin. The send-code and submit buttons read the matching input field. Send-code asks the
 * server to send a code to that account. Submit first has the server validate the account and
 * code, then opens FillPasswordDialog. The password entered there is passed, with the account,
 * type and code, to confirmClick. Replies are observed on the main thread, and failures go to
 * HttpErrorHelper.ofMsg.
 */
package cn.garberio.kandidate.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import cn.garberio.kandidate.R
import cn.garberio.kandidate.ui.utils.RetrofitUtils
import cn.garberio.kandidate.widget.SuccessConsumer

import io.reactivex.functions.Consumer

import top.sydedor.appcore.extention.ofColor
import top.sydedor.appcore.extention.runOnMainThread
import top.sydedor.appcore.extention.subscribeX
import top.sydedor.appcore.model.pojo.BaseResponse
import top.sydedor.appcore.util.net.HttpErrorHelper
import top.sydedor.appcore.util.toast.ToastUtil

/**
 * confirmClick receives the account, the new password, the type string "phone" or "email", and the
 * validated code.
 */
class RetrievePasswordDialog(
    context: Context,
    var type:Int,
    var confirmClick: (account:String,password:String,pType:String,code:String)->Unit
)  : Dialog(context, R.style.DialogStyle) {
    /**
     * Keeps the constructor context, which is used for string and color lookups and as the parent
     * context of FillPasswordDialog.
     */
    internal var context: Context = context

    /**
     * True means phone mode. Only switchSignUp changes it, and both click handlers branch on it.
     */
    var isPhoneLogin=true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_retrieve_password)
        setCanceledOnTouchOutside(true)
        // Runs after setContentView so the window lays out full width, content height and
        // centered.
        window?.let { window ->
            val attributes = window.attributes
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.setGravity(Gravity.CENTER)
            window.attributes = attributes
        }
        // Both modes trim their input. An empty value shows a toast and returns before any request
        // is made.
        findViewById<TextView>(R.id.tv_send_code).setOnClickListener {
            if (isPhoneLogin){
                var phoneNumber= findViewById<EditText>(R.id.et_phone_number).text.toString().trim()
                if (phoneNumber.isEmpty()) {
                    ToastUtil.showShort(context.getString(R.string.please_enter_phone_number))
                    return@setOnClickListener
                }
                getVerificationCode(phoneNumber,"phone")
            }else{
                var email= findViewById<EditText>(R.id.et_email).text.toString().trim()
                if (email.isEmpty()) {
                    ToastUtil.showShort(context.getString(R.string.please_enter_email))
                    return@setOnClickListener
                }
                getVerificationCode(email,"email")
            }
        }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            var pType=""
            // The code is read but not checked for emptiness, so a blank code still goes to
            // validateCode.
            var verificationCode=findViewById<EditText>(R.id.et_verification_code).text.toString().trim()

            if (isPhoneLogin){
                var phoneNumber= findViewById<EditText>(R.id.et_phone_number).text.toString().trim()
                if (phoneNumber.isEmpty()) {
                    ToastUtil.showShort(context.getString(R.string.please_enter_phone_number))
                    return@setOnClickListener
                }
                pType="phone"
                verificationCode(phoneNumber,pType,verificationCode)
            }else{
                var email= findViewById<EditText>(R.id.et_email).text.toString().trim()
                if (email.isEmpty()) {
                    ToastUtil.showShort(context.getString(R.string.please_enter_email))
                    return@setOnClickListener
                }
                pType="email"
                verificationCode(email,pType,verificationCode)
            }

        }
        // Applies the initial mode so the visible fields, tab colors and title match isPhoneLogin
        // = true before any tab is tapped.
        switchSignUp(isPhoneLogin)
        // The quick tab selects phone mode (isBase = true), and the base tab selects email mode.
        findViewById<LinearLayout>(R.id.ll_quick_login).setOnClickListener {
            switchSignUp(true)
        }
        findViewById<LinearLayout>(R.id.ll_base_login).setOnClickListener {
            switchSignUp(false)
        }
    }


    /**
     * 获取验证码
     */
    private fun getVerificationCode(account:String,type:String) {
        // The type string, the literal 3 and the account are passed to sendValidCode. Success only
        // shows a toast.
        RetrofitUtils.sendValidCode(type,3,account).runOnMainThread().subscribeX(
            Consumer<BaseResponse<Any>> {
                ToastUtil.showShort(context.getString(R.string.verification_code_sent))
            },
            Consumer<Throwable> { HttpErrorHelper.ofMsg(it) }
        )

    }

    /**
     * 验证验证码
     */
    private fun verificationCode(account:String,type:String,code:String) {
        // SuccessConsumer runs the block with the response. This dialog stays open under
        // FillPasswordDialog and is dismissed only after a password has been entered and passed
        // on.
        RetrofitUtils.validateCode(account,type,code).runOnMainThread().subscribeX(
            SuccessConsumer({ _: BaseResponse<Any> ->
                FillPasswordDialog(context){password->
                    confirmClick.invoke(account,password,type,code)
                    dismiss()
                }.show()
            }),
            Consumer<Throwable> { HttpErrorHelper.ofMsg(it) }
        )

    }


    /**
     * isBase true means phone mode, even though it shows ll_base_content and highlights the quick
     * tab and slider. Tab colors are black_33 for the active tab and black_8B for the other.
     */
    private fun switchSignUp(isBase:Boolean) {
        if (isBase){
            isPhoneLogin=true
            findViewById<LinearLayout>(R.id.ll_base_content).visibility= View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_quick_content).visibility= View.GONE
            findViewById<TextView>(R.id.tv_quick_login_tab).setTextColor(ofColor(context,R.color.black_33))
            findViewById<TextView>(R.id.tv_base_login_tab).setTextColor(ofColor(context,R.color.black_8B))
            findViewById<View>(R.id.v_quick_slider).visibility= View.VISIBLE
            findViewById<View>(R.id.v_base_slider).visibility= View.INVISIBLE
            findViewById<TextView>(R.id.tv_title).text =context.getString(R.string.verify_phone_number)
            findViewById<TextView>(R.id.tv_des).text =context.getString(R.string.please_enter_your_phone_number_below)

        }else{
            // Mirrors the phone branch for email: it swaps content visibility, tab colors and
            // sliders, and shows the email title and description.
            isPhoneLogin=false
            findViewById<LinearLayout>(R.id.ll_base_content).visibility= View.GONE
            findViewById<LinearLayout>(R.id.ll_quick_content).visibility= View.VISIBLE
            findViewById<TextView>(R.id.tv_quick_login_tab).setTextColor(ofColor(context,R.color.black_8B))
            findViewById<TextView>(R.id.tv_base_login_tab).setTextColor(ofColor(context,R.color.black_33))
            findViewById<View>(R.id.v_quick_slider).visibility= View.INVISIBLE
            findViewById<View>(R.id.v_base_slider).visibility= View.VISIBLE
            findViewById<TextView>(R.id.tv_title).text =context.getString(R.string.verify_email)
            findViewById<TextView>(R.id.tv_des).text =context.getString(R.string.please_enter_your_email_below)

        }

    }



}
