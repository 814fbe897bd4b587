/*
 * Pairs sending a validation code and binding an email account on the Presenter with View
 * callbacks that each receive an untyped RespResult.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.net.response.RespResult

interface BindEmailContract {

    interface Presenter {

        fun sendValidCode(email: String)

        fun bindEmail(account: String, code: String)
    }

    interface View : BaseView {

        fun onSendSuccess(t: RespResult<Any>)

        fun onBindSuccess(t: RespResult<Any>)
    }
}
