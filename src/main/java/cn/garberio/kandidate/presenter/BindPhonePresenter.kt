/*
 * Binds a phone number in two steps: sendValidCode requests a code for the number, and bindPhone
 * submits the number and code through bindingPhone. Each step hands the raw RespResult to the
 * view.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.BindPhoneContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult

class BindPhonePresenter : RxPresenter<BindPhoneContract.View>(), BindPhoneContract.Presenter {

    override fun sendValidCode(phone: String) {
        addHttpSubscribe(mBaseApi.sendValidCode("phone", 2, phone), object : CommonSubscriber<RespResult<Any>>() {
            override fun onNext(t: RespResult<Any>) {
                mView.onSendSuccess(t)
            }
        }, PROGRESS_NONE)
    }


    override fun bindPhone(account: String, code: String) {
        // The trailing 2 matches the value sent with the code request, as in BindEmailPresenter's
        // bindEmail.
        addHttpSubscribe(mBaseApi.bindingPhone(account, code, 2), object : CommonSubscriber<RespResult<Any>>() {
            override fun onNext(t: RespResult<Any>) {
                mView.onBindSuccess(t)
            }
        }, PROGRESS_NONE)
    }

}
