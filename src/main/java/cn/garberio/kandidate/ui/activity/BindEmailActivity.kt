/*
 * Binds an email address to the account in two steps. One button asks the presenter to send a
 * code, and the other submits the email with that code. Both paths first check the address
 * pattern. Presenter results come back through onSendSuccess and onBindSuccess, which show the
 * server message unless the response succeeded.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Bundle
import android.view.View
import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.BindEmailContract
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.presenter.BindEmailPresenter
import cn.garberio.kandidate.utils.RxUtil
import cn.garberio.kandidate.widget.CommonUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_bind_email.*
import top.sydedor.appcore.util.toast.ToastUtil
import java.util.regex.Pattern

class BindEmailActivity :
    BaseActivity<BindEmailPresenter>(), BindEmailContract.View,
    View.OnClickListener {
    override fun getLayoutById() = R.layout.activity_bind_email

    override fun initViewAndData(savedInstanceState: Bundle?) {
        tv_email_state.text = getString(R.string.bind_email)
        tv_send_verification.setOnClickListener(this)
        tv_save.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val email = et_new_email.text.toString()
        val pattern =
            Pattern.compile("^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$")
        // Runs before the clicked view is identified, so both send and save need a valid address.
        if(!pattern.matcher(email).matches()){
            ToastUtil.showShort(getString(R.string.please_enter_valid_email))
            return
        }
        if (v == tv_send_verification) {
            mPresenter.sendValidCode(email)
        } else if( v == tv_save){
            val code = et_verification.text.toString()
            // Only an empty code is refused here. Its format is left to the server.
            if(code.isNotEmpty()){
                mPresenter.bindEmail(email,code)
            }else{
                ToastUtil.showShort(getString(R.string.please_enter_verification_code))
            }
        }
    }

    override fun onBindSuccess(t: RespResult<Any>) {
        // Success needs both a non-null data and code 1. Anything else shows the server
        // message.
        if (t.data != null && t.code == RxUtil.SUCCESS) {
            // Posts 1 on the "refreshAccount" channel so observers can reload account data before
            // this screen closes.
            LiveEventBus.get("refreshAccount",Int::class.java).post(1)
            ToastUtil.showShort(getString(R.string.bind_success))
            finish()
        } else {
            ToastUtil.showShort(t.message)
        }
    }

    override fun onSendSuccess(t: RespResult<Any>) {
        if (t.data != null && t.code == RxUtil.SUCCESS) {
            // The send button is handed to the shared verification-code callback only on success.
            // On failure the server message is shown.
            CommonUtils.verificationCodeCallback.invoke(tv_send_verification)
        } else {
            ToastUtil.showShort(t.message)
        }
    }

}
