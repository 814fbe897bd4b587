/*
 * Pairs editing an item by id, content and a Long post_at value with a View callback that takes an
 * untyped RespResult.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView
import cn.garberio.kandidate.net.response.RespResult

interface EditDynamicsContract {

    interface Presenter {

        fun editDynamics(id: Int, content: String, post_at: Long)
    }

    interface View : BaseView {

        fun sendSuccess(t: RespResult<Any>)
    }
}
