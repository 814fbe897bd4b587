/*
 * Describes a two-step email unbinding: the presenter first sends a code to the email, then checks
 * email and code, and the view receives each RespResult.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.net.response.RespResult

interface UnBindEmailContract {

    interface Presenter {
        fun sendValidCode(email: String)

        fun sendCheckCode(email: String, code: String)
    }

    interface View : BaseView {
        fun onSendSuccess(t: RespResult<Any?>)

        fun onCheckSuccess(t: RespResult<Any?>)
    }
}
