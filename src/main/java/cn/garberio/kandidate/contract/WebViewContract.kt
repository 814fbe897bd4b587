/*
 * Defines an empty presenter type and a view type that adds nothing to BaseView.
 */
package cn.garberio.kandidate.contract

import cn.garberio.kandidate.base.BaseView

interface WebViewContract {

    interface Presenter

    interface View : BaseView
}
