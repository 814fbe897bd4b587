/*
 * Declares account creation either from account, type, id, password and code or from a
 * ThirdPartyVo; the view receives the user with the account and password.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.pojo.ThirdPartyVo
import cn.garberio.kandidate.pojo.UserVo

interface SignUpSuccessContract {

    interface View : BaseView {

        fun onSignUpSuccess(user: UserVo, account: String, password: String)

    }

    interface Presenter {

        fun signUp(account: String, type: String, kandidateId: String, password: String, code: String)

        fun thirdPartySignUp(parameters: ThirdPartyVo)

    }

}
