/*
 * Checks a chosen kandidate id with the server and tells the view whether it passed. Of the three
 * presenter methods here, only checkKandidateId issues a request.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.EnterPasswordContract
import cn.garberio.kandidate.net.conmon.CommonSubscriber
import cn.garberio.kandidate.net.response.DLApiResponse
import cn.garberio.kandidate.pojo.ThirdPartyVo
import cn.garberio.kandidate.utils.RxUtil

class EnterPasswordPresenter() : RxPresenter<EnterPasswordContract.View>(),
    EnterPasswordContract.Presenter {

    /**
     * Code 1 means the id is accepted. Any other code passes data, cast to String, to the view as
     * the failure reason.
     */
    override fun checkKandidateId(kandidateId: String) {
        // Unlike the other presenters, this uses addCommonSubscribe and DLApiResponse rather than
        // addHttpSubscribe and RespResult, and its onNext calls no stopProgress.
        addCommonSubscribe(mBaseApi.checkKandidateId(kandidateId), object : CommonSubscriber<DLApiResponse<Any>>() {
            override fun onNext(t: DLApiResponse<Any>) {
                if (t.code != RxUtil.SUCCESS) {
                    mView.onCheckFailed(t.data as String)
                } else {
                    mView.onCheckSuccess()
                }
            }
        })
    }

    override fun signUp(
        account: String,
        type: String,
        kandidateId: String,
        password: String,
        code: String
    ) {

    }

    override fun thirdPartySignUp(parameters: ThirdPartyVo) {
        val platform = parameters.platform
        val openid = parameters.openid
        val kandidateid = parameters.kandidateid
        val password = parameters.password
        val nickname = parameters.nickname
        val header = parameters.headimgurl
        val unionid = parameters.unionid
    }
}
