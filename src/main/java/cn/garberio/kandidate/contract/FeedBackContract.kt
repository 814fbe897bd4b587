/*
 * Declared as a class; it pairs one feedback upload request with an argument-free success
 * callback.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView

class FeedBackContract {


    interface Presenter {

        fun upFeedBack(type: Int, content: String, email: String)
    }

    interface View : BaseView {

        fun feedBackSuccess()
    }
}
