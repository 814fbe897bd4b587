/*
 * Declares a request by id whose result reaches the view as a string.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView

interface TestContract {

    interface View : BaseView {
        fun requestSuccess(data: String)
    }

    interface Presenter {
        fun request(id: Int)
    }

}
