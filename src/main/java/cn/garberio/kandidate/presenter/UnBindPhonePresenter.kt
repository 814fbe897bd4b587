/*
 * Sends a validation code to a phone number, then checks a code the user enters, forwarding each
 * raw result to the view.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.UnBindPhoneContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult

class UnBindPhonePresenter : RxPresenter<UnBindPhoneContract.View>(), UnBindPhoneContract.Presenter {

    /**
     * The channel is the literal "phone", the same call UnBindEmailPresenter makes with "email".
     * The 3 is passed as given.
     */
    override fun sendValidCode(phone: String) {
        addHttpSubscribe(mBaseApi.sendValidCode("phone", 3, phone),
                object : CommonSubscriber<RespResult<Any?>>() {
                    override fun onNext(t: RespResult<Any?>) {
                        mView.onSendSuccess(t)
                    }
                }, PROGRESS_NONE)
    }

    /**
     * The check carries the channel, the number and the code, but not the 3.
     */
    override fun sendCheckCode(phone: String, code: String) {
        addHttpSubscribe(mBaseApi.checkValidCode("phone", phone, code),
                object : CommonSubscriber<RespResult<Any?>>() {
                    override fun onNext(t: RespResult<Any?>) {
                        mView.onCheckSuccess(t)
                    }

                }, PROGRESS_NONE)
    }
}
