/*
 * Checks a kandidateId against the server and reports the outcome to the view. On success it stops
 * progress and passes the checked id back. On an API error it runs the base handling and then
 * calls onCheckFailed.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.AddNameContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.exception.ApiException
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.ThirdPartyVo

class AddNamePresenter : RxPresenter<AddNameContract.View>(), AddNameContract.Presenter {

    override fun checkKandidateId(kandidateId: String) {
        addHttpSubscribe(mBaseApi.checkKandidateId(kandidateId), object : CommonSubscriber<RespResult<Any>>() {
            override fun onNext(t: RespResult<Any>) {
                mView.stopProgress()
                // The id from the request is handed on, not anything from the response, since the
                // response body is never read.
                mView.onCheckSuccess(kandidateId)
            }

            override fun handleApiException(e: ApiException) {
                // super runs first, so the base class's usual error handling still happens before
                // the view is told the check failed.
                super.handleApiException(e)
                mView.onCheckFailed()
            }
        })
    }

    override fun thirdPartySignUp(parameters: ThirdPartyVo) {
        parameters.apply {
            platform
            openid
            kandidateid
            password
            nickname
            headimgurl
            unionid
        }
    }

    override fun signUp(account: String, type: String, kandidateId: String, password: String, code: String) {

    }
}
