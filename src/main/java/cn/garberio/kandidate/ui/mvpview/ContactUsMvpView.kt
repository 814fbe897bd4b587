/*
 * Declares the single callback that reports a message was sent successfully.
 */
package cn.garberio.kandidate.ui.mvpview

import top.sydedor.appcore.ui.base.MvpView

interface ContactUsMvpView : MvpView {

    fun sendSuccess()

}
