/*
 * Presenter that sends one feedback message and passes the raw result to the view.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.ContactUsContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult

class ContactUsPresenter : RxPresenter<ContactUsContract.View>(), ContactUsContract.Presenter {


    /**
     * 反馈
     */
    override fun feedback(type: Int, email: String, content: String) {
        // content is passed before email, the reverse of this method's parameter order.
        addHttpSubscribe(mBaseApi.feedBack(type, content, email), object : CommonSubscriber<RespResult<Any>>() {
            override fun onNext(t: RespResult<Any>) {
                // The whole RespResult is passed on, not just data.
                mView.sendSuccess(t)
            }

            // This override only delegates to super.
            override fun onError(e: Throwable) {
                super.onError(e)
            }
        }, PROGRESS_NONE)
    }

}
