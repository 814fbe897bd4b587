/*
 * Declares the account flow between a login screen and its presenter: sending codes, registration,
 * sign-up with an id check, password login, third-party login and sign-up, password recovery, and
 * a WeChat avatar upload. No Presenter method returns a value. The View declares callbacks whose
 * arguments carry results, success flags or failure details.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.net.response.RespResult
import cn.garberio.kandidate.pojo.ThirdPartyVo
import cn.garberio.kandidate.pojo.UserVo

/**
 * @File LoginContract
 */
interface LoginContract{


    interface View: BaseView{

        fun registerResult(result:Boolean)

        fun sendCode(result: Boolean)

        /**
         * Gets a message and an Int code rather than a Boolean, so the View can tell failure cases
         * apart.
         */
        fun onCheckKandidateIdResult(msg: String, code: Int)

        /**
         * account and password default to empty strings, so a caller may pass only the RespResult.
         */
        fun onSignUpSuccess(result: RespResult<Any>,
                            account: String = "",
                            password: String = "")

        fun loginSuccess(user: UserVo)

        /**
         * Takes the same platform Int and parameters map as thirdPartyLogin.
         */
        fun onLoginFailed(platform: Int, parameters: Map<String, String>)

        /**
         * Pairs with uploadWechatHeader, which takes a ThirdPartyVo under the same name,
         * data.
         */
        fun onUploadWechatSucceed(url: String, data: ThirdPartyVo?)
    }


    interface Presenter{


        fun register(account:String,type:String,code:String)

        fun signUp(account: String, type: String, kandidateId: String,password: String,code:String)

        fun checkKandidateId(id: String)

        fun login(username: String, password: String)

        fun thirdPartyLogin(platform: Int, parameters: Map<String, String>)

        fun thirdPartySignUp(parameters: ThirdPartyVo)

        fun uploadWechatHeader(byteArray: ByteArray, data: ThirdPartyVo?)

        /**
         * Takes the new password twice, as password and repassword, along with the account type
         * and the verification code.
         */
        fun findPwd(account: String, password: String, repassword: String, type: String, code: String)

        fun sendSmsCode(phone: String)

        fun sendEmailCode(email: String)


    }
}
