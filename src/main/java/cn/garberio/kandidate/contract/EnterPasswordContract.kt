/*
 * Has the same Presenter methods as AddNameContract, but its View reports a failed check with a
 * recommended id and a passed check with no argument.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.ThirdPartyVo
import cn.garberio.kandidate.pojo.UserVo

interface EnterPasswordContract {

    interface Presenter {

        fun signUp(account: String, type: String, kandidateId: String, password: String, code: String)

        fun checkKandidateId(kandidateId: String)

        fun thirdPartySignUp(parameters: ThirdPartyVo)
    }

    interface View : BaseView {

        fun onCheckFailed(recommendId: String)

        fun onCheckSuccess()

        fun onSignUpSuccess(user: UserVo, account: String, password: String)
    }
}
