/*
 * Pairs one argument-free Presenter request with one argument-free View callback extending
 * BaseView.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView

interface AccountCancelContract {

    interface Presenter {

        fun accountCancel()
    }

    interface View : BaseView {

        fun cancelSuccess()
    }
}
