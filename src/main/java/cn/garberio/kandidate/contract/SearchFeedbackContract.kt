/*
 * Declares a search feedback screen: the presenter sends a keyword, a type and optional content,
 * and the view gets a boolean result.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView

interface SearchFeedbackContract {

    interface View : BaseView {
        fun feedResult(result: Boolean)
    }

    interface Presenter {
        fun feedback(
            keyword: String,
            type: Int,
            content: String? = null
        )
    }

}
