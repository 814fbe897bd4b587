/*
 * Sends a validation code to an email address, then checks a code the user enters, forwarding each
 * raw result to the view.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.UnBindEmailContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult

class UnBindEmailPresenter : RxPresenter<UnBindEmailContract.View>(), UnBindEmailContract.Presenter {

    /**
     * The channel is the literal "email", the same call UnBindPhonePresenter makes with "phone".
     * The 3 is passed as given.
     */
    override fun sendValidCode(email: String) {
        addHttpSubscribe(mBaseApi.sendValidCode("email", 3, email),
                object : CommonSubscriber<RespResult<Any?>>() {
                    override fun onNext(t: RespResult<Any?>) {
                        mView.onSendSuccess(t)
                    }
                }, PROGRESS_NONE)
    }

    /**
     * The check carries the channel, the address and the code, but not the 3.
     */
    override fun sendCheckCode(email: String, code: String) {
        addHttpSubscribe(mBaseApi.checkValidCode("email", email, code),
                object : CommonSubscriber<RespResult<Any?>>() {
                    override fun onNext(t: RespResult<Any?>) {
                        mView.onCheckSuccess(t)
                    }

                }, PROGRESS_NONE)
    }

}
