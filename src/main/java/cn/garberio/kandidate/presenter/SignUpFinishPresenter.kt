/*
 * Presenter for the sign-up success contract, created through its empty injected constructor.
 * Neither override sends a request or calls the view.
 */
package cn.garberio.kandidate.presenter

import cn.garberio.kandidate.base.RxPresenter
import cn.garberio.kandidate.contract.SignUpSuccessContract
import cn.garberio.kandidate.pojo.ThirdPartyVo
import javax.inject.Inject

class SignUpFinishPresenter @Inject constructor() : RxPresenter<SignUpSuccessContract.View>(), SignUpSuccessContract.Presenter {
    override fun signUp(account: String, type: String, kandidateId: String, password: String, code: String) {
    }

    override fun thirdPartySignUp(parameters: ThirdPartyVo) {
        parameters.platform
        parameters.openid
        parameters.kandidateid
        parameters.password
        parameters.nickname
        parameters.headimgurl
        parameters.unionid
    }

}
