/*
 * Covers account sign-up, third-party sign-up and a kandidateId availability check on the
 * Presenter, with View callbacks for a failed check, a passed check and a completed sign-up.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.ThirdPartyVo
import cn.garberio.kandidate.pojo.UserVo

interface AddNameContract {

    interface Presenter {

        fun signUp(account: String, type: String, kandidateId: String, password: String, code: String)

        fun checkKandidateId(kandidateId: String)

        fun thirdPartySignUp(parameters: ThirdPartyVo)
    }

    interface View : BaseView {

        fun onCheckFailed()

        /**
         * Unlike EnterPasswordContract, this View gets the kandidateId on success and nothing on
         * failure.
         */
        fun onCheckSuccess(kandidateId: String)

        fun onSignUpSuccess(user: UserVo, account: String, password: String)
    }
}
