/*
 * Declares a language update: the presenter takes no arguments and the view receives untyped data.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView

interface SelectLanguageContract {

    interface View : BaseView {
        fun initData(data: Any)
    }

    interface Presenter {
        fun updateLanguage()
    }

}
