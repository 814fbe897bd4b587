/*
 * Pairs one feedback request built from type, email and content with a View callback that receives
 * an untyped RespResult.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.net.response.RespResult

interface ContactUsContract {

    interface Presenter {

        fun feedback(type: Int, email: String, content: String)
    }

    interface View : BaseView {

        fun sendSuccess(t: RespResult<Any>)
    }
}
