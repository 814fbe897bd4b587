/*
 * Declares an empty Presenter and a View that adds nothing to BaseView.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView

interface ChatListContract {

    interface Presenter

    interface View : BaseView
}
