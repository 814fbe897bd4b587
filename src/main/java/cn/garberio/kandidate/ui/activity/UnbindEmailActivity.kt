/*
 * Lets the user confirm ownership of their current email before binding a new one. The address
 * comes from the "oldEmail" intent extra and is only displayed, never typed. Tapping the send
 * button asks the presenter for a code, and tapping save submits the entered code. The presenter
 * answers through onSendSuccess and onCheckSuccess, and a passed check moves on to
 * BindEmailActivity.
 */
package cn.garberio.kandidate.ui.activity

import android.os.Bundle
import android.view.View

import cn.garberio.kandidate.R
import cn.garberio.kandidate.base.BaseActivity
import cn.garberio.kandidate.contract.UnBindEmailContract
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.presenter.UnBindEmailPresenter
import cn.garberio.kandidate.utils.RxUtil
import cn.garberio.kandidate.utils.getTxt
import cn.garberio.kandidate.widget.CommonUtils

import kotlinx.android.synthetic.main.activity_unbind_email.*

import top.sydedor.appcore.extention.startActivity
import top.sydedor.appcore.util.toast.ToastUtil

class UnbindEmailActivity(private val layoutById: Int = R.layout.activity_unbind_email) : BaseActivity<UnBindEmailPresenter>(), UnBindEmailContract.View, View.OnClickListener {

    private var email = ""

    override fun getLayoutById(): Int = layoutById

    override fun initViewAndData(savedInstanceState: Bundle?) {
        // A missing extra becomes an empty string, which later stops the send button from sending
        // anything.
        email = intent.getStringExtra("oldEmail") ?: ""
        et_new_email.text = email
        tv_save.setOnClickListener(this)
        et_verification.setOnClickListener(this)
        tv_send_verification.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            tv_send_verification -> {
                // With an empty email the tap is ignored and the user sees nothing.
                if (email.isNotEmpty())
                    mPresenter.sendValidCode(email)
            }
            tv_save -> {
                val wxCode = et_verification.getTxt()

                if (wxCode.isNotEmpty()) {
                    mPresenter.sendCheckCode(email, wxCode)
                } else {
                    ToastUtil.showShort(getString(R.string.please_enter_verification_code))
                }
            }
        }
    }

    /**
     * Called by the presenter with the result of sendValidCode.
     */
    override fun onSendSuccess(t: RespResult<Any?>) {
        // Only a non-null data together with code 1 counts as success; anything else shows
        // the server message.
        if (t.data == null || t.code != RxUtil.SUCCESS) {
            ToastUtil.showShort(t.message)
        } else {
            // The send button is handed to the shared verificationCodeCallback only after a
            // successful send.
            CommonUtils.verificationCodeCallback.invoke(tv_send_verification)
        }
    }

    override fun onCheckSuccess(t: RespResult<Any?>) {
        // Uses the same success test as onSendSuccess. Only a passed check opens
        // BindEmailActivity, and finish() removes this screen from the back stack.
        if (t.data == null || t.code != RxUtil.SUCCESS) {
            ToastUtil.showShort(t.message)
        } else {
            startActivity(tv_save, BindEmailActivity::class.java)
            finish()
        }
    }
}
