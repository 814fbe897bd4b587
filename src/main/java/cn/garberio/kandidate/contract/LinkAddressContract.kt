/*
 * Declares empty View and Presenter interfaces, so View has only the members it inherits from
 * BaseView.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView

/**
 * @File LinkAddressContract
 */
interface LinkAddressContract {

    interface View : BaseView {

    }

    interface Presenter {

    }
}
