/*
 * First step of changing the bound phone number. The old number comes in the "oldPhone" extra, a
 * code is requested for it, and the code the user enters is checked. Both buttons go through
 * onClick to the presenter, which replies through onSendSuccess and onCheckSuccess. A successful
 * check opens BindPhoneActivity and closes this screen.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Bundle
import android.view.View

import androidx.annotation.LayoutRes

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.UnBindPhoneContract
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.presenter.UnBindPhonePresenter
import cn.garberio.kandidate.utils.RxUtil
import cn.garberio.kandidate.utils.changPhoneNumber
import cn.garberio.kandidate.utils.getTxt
import cn.garberio.kandidate.widget.CommonUtils

import kotlinx.android.synthetic.main.activity_un_bind_phone.*

import top.sydedor.appcore.extention.startActivity
import top.sydedor.appcore.util.toast.ToastUtil

class UnBindPhoneActivity(@LayoutRes private val layoutById: Int = R.layout.activity_un_bind_phone):
    BaseActivity<UnBindPhonePresenter>(),UnBindPhoneContract.View, View.OnClickListener {

    override fun getLayoutById(): Int {
        return layoutById
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        // A missing extra leaves phone empty, and that value is still what gets sent on click.
        phone = intent.getStringExtra("oldPhone")?:""
        et_new_phone.text = changPhoneNumber(phone)
        tv_send_verification.setOnClickListener(this)
        tv_save.setOnClickListener(this)
    }

    override fun onSendSuccess(t: RespResult<Any?>) {
        // The countdown starts only on code 1 with a non-null data. Code 0 shows the
        // message, and any other code does nothing.
        if (t.data != null &&  t.code == RxUtil.SUCCESS){
            CommonUtils.verificationCodeCallback.invoke(tv_send_verification)
        }else if (t.code == 0){
            ToastUtil.showShort(t.message)
        }
    }

    override fun onCheckSuccess(t: RespResult<Any?>) {
        // Unlike onSendSuccess, any result other than SUCCESS with data shows the server message.
        if (t.data != null && t.code == RxUtil.SUCCESS){
            startActivity(tv_save, BindPhoneActivity::class.java)
            // finish() takes this screen off the stack, so going back from BindPhoneActivity skips
            // it.
            finish()
        }else{
            ToastUtil.showShort(t.message)
        }
    }

    private var phone:String = ""

    override fun onClick(v: View?) {
        if (v == tv_send_verification){
            mPresenter.sendValidCode(phone)
        }else if (v == tv_save){
            val txt = et_verification.getTxt()
            // An empty code is rejected here with a toast and never reaches the presenter.
            if (txt.isNotEmpty()){
                mPresenter.sendCheckCode(phone, txt)
            }else{
                ToastUtil.showShort(getString(R.string.please_enter_verification_code))
            }
        }

    }


}
