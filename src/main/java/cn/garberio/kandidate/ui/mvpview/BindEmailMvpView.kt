/*
 * Declares callbacks for a sent code and for a completed email binding.
 */
package cn.garberio.kandidate.ui.mvpview

import top.sydedor.appcore.ui.base.MvpView

interface BindEmailMvpView : MvpView {
    fun onSendSuccess()

    fun onBindSuccess()
}
