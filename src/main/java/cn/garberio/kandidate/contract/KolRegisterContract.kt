/*
 * Declares empty View and Presenter interfaces, so View has only the members it inherits from
 * BaseView.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView

/**
 * @File KolRegisterContract
 */
interface KolRegisterContract {

    interface View : BaseView{

    }

    interface Presenter{

    }
}
