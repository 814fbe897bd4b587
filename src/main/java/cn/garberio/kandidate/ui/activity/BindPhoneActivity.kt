/*
 * Binds a phone number to the account in two steps. One button asks the presenter to send a code,
 * and the other submits the phone with that code. Both paths first check the number's length.
 * Presenter results come back through onSendSuccess and onBindSuccess, which show the server
 * message unless the response succeeded.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Bundle
import android.view.View
import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.BindPhoneContract
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.presenter.BindPhonePresenter
import cn.garberio.kandidate.utils.RxUtil
import cn.garberio.kandidate.widget.CommonUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_bind_phone.*
import top.sydedor.appcore.util.toast.ToastUtil

class BindPhoneActivity :
    BaseActivity<BindPhonePresenter>(), BindPhoneContract.View,
    View.OnClickListener {
    override fun getLayoutById() = R.layout.activity_bind_phone

    override fun initViewAndData(savedInstanceState: Bundle?) {
        tv_phone_state.text = getString(R.string.bind_phone)
        tv_send_verification.setOnClickListener(this)
        tv_save.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val phone = et_new_phone.text.toString()
        // The only check is length: "123456" is refused and "1234567" passes. Content is not
        // checked, and this runs for either button.
        if(phone.isEmpty() || phone.length < 7){
            ToastUtil.showShort(R.string.please_enter_valid_phone_number)
            return
        }
        if (v == tv_send_verification) {
            mPresenter.sendValidCode(phone)
        } else if( v == tv_save){
            val code = et_verification.text.toString()
            // An empty code shows a toast. Any other code goes to the server unchecked.
            if(code.isNotEmpty()){
                mPresenter.bindPhone(phone,code)
            }else{
                ToastUtil.showShort(getString(R.string.please_enter_verification_code))
            }
        }
    }

    override fun onBindSuccess(t: RespResult<Any>) {
        // Success needs both a non-null data and code 1. Otherwise the server message is
        // shown and the screen stays open.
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
            // The send button goes to the shared verification-code callback only after a
            // successful send. A failed response just shows the server message.
            CommonUtils.verificationCodeCallback.invoke(tv_send_verification)
        } else {
            ToastUtil.showShort(t.message)
        }
    }

}
