/*
 * Mirrors BindEmailContract for a phone number: one Presenter call sends a validation code,
 * another binds, each matched by a RespResult<Any> callback.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.net.response.RespResult

interface BindPhoneContract {

    interface Presenter {

        fun sendValidCode(phone: String)

        fun bindPhone(account: String, code: String)
    }

    interface View : BaseView {

        fun onSendSuccess(t: RespResult<Any>)

        fun onBindSuccess(t: RespResult<Any>)
    }
}
