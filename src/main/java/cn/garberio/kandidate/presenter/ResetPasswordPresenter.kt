/*
 * Sends the old and new password to the update-password call and, once a response arrives, hides
 * the progress indicator and tells the view the reset succeeded.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.ResetPasswordContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.RespResult

class ResetPasswordPresenter : RxPresenter<ResetPasswordContract.View>(),ResetPasswordContract.Presenter {

    override fun resetPassword(oldPassword: String, password: String) {

        addHttpSubscribe(mBaseApi.updatePassword(oldPassword,password),object :
            CommonSubscriber<RespResult<Any?>>(){
            // The response body is ignored, so any emitted response counts as success.
            override fun onNext(t: RespResult<Any?>) {
                mView.stopProgress()
                mView.resetSuccess()
            }
        })
    }
}
