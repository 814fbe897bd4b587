/*
 * Describes a two-step phone unbinding: the presenter first sends a code to the phone, then checks
 * phone and code, and the view receives each RespResult.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.net.response.RespResult

interface UnBindPhoneContract {

    interface Presenter {
        fun sendValidCode(phone: String)

        fun sendCheckCode(phone: String, code: String)
    }

    interface View : BaseView {
        fun onSendSuccess(t: RespResult<Any?>)

        fun onCheckSuccess(t: RespResult<Any?>)
    }
}
