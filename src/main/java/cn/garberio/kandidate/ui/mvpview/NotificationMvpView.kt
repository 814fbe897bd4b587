/*
 * Notification settings callbacks: the initial NotificationVo values and confirmation that a
 * setting was saved.
 */
package cn.garberio.kandidate.ui.mvpview

import cn.garberio.kandidate.pojo.NotificationVo
import top.sydedor.appcore.ui.base.MvpView

interface NotificationMvpView: MvpView{
    fun initSetting(data: NotificationVo)
    fun setSuccess()
}
