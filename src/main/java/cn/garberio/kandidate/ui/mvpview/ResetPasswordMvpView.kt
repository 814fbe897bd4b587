/*
 * Single callback that signals a successful password reset.
 */
package cn.garberio.kandidate.ui.mvpview

import top.sydedor.appcore.ui.base.MvpView

interface ResetPasswordMvpView:MvpView{
    fun resetSuccess()
}
