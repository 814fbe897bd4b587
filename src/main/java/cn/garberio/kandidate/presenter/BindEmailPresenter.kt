/*
 * Binds an email in two calls: sendValidCode requests a code for the address, and bindEmail
 * submits the address with the code. Each call passes the raw RespResult to the view.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.BindEmailContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult

class BindEmailPresenter : RxPresenter<BindEmailContract.View>(), BindEmailContract.Presenter {

    override fun sendValidCode(email: String) {
        // BindPhonePresenter makes the same call with "phone" in place of "email"; the 2 is passed
        // unchanged in both.
        addHttpSubscribe(mBaseApi.sendValidCode("email", 2, email), object : CommonSubscriber<RespResult<Any>>() {
            override fun onNext(t: RespResult<Any>) {
                mView.onSendSuccess(t)
            }
        }, PROGRESS_NONE)
    }

    override fun bindEmail(account: String, code: String) {
        addHttpSubscribe(mBaseApi.bindEmail(account, code, 2), object : CommonSubscriber<RespResult<Any>>() {
            override fun onNext(t: RespResult<Any>) {
                mView.onBindSuccess(t)
            }
        }, PROGRESS_NONE)
    }

}
